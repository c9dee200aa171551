/*
 * Swing image helpers: converting an Image to a BufferedImage, detecting alpha, and queuing exit
 * and focus requests on the event dispatch thread. readTakenDate runs module/pdate.jar under
 * user.dir for a photo and returns its last stdout line; any stderr output becomes a
 * DetailedAppException.
 */
package org.telnetra.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.telnetra.core.Log;
import org.telnetra.core.OsUtils;
import org.telnetra.exception.DetailedAppException;

public class ImageUtils {

	/**
	 * 获得一个FileFilter,意在过滤JPEG格式文件.
	 * 
	 * @return 一个FileFilter接口的实现类
	 */
	public static FileFilter jpegFileFilter() {
		return new JpegFileFilter();
	}

	/**
	 * 从给定的Image对象中获得一个BufferedImage对象
	 * 
	 * @param img
	 *            给定的Image对象
	 * @return 对应的BufferedImage对象
	 */
	public static BufferedImage toBufferedImage(Image img) {
		if (img instanceof BufferedImage) {
			// Returned as is, with no copy.
			return (BufferedImage) img;
		}

		// Wrapping in ImageIcon waits until the image is loaded, so the width and height read
		// below are known.
		img = new ImageIcon(img).getImage();

		boolean hasAlpha = hasAlpha(img);

		BufferedImage bimage = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		try {
			// BITMASK makes each pixel fully opaque or fully transparent, so partial transparency
			// is not kept on this path.
			int transparency = hasAlpha ? Transparency.BITMASK : Transparency.OPAQUE;
			GraphicsDevice gs = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gs.getDefaultConfiguration();
			bimage = gc.createCompatibleImage(img.getWidth(null), img.getHeight(null), transparency);
		} catch (HeadlessException e) {
			// In a headless environment bimage stays null and the plain BufferedImage below is
			// used instead.
			e.printStackTrace();
		}

		if (bimage == null) {
			int type = hasAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
			bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), type);
		}

		Graphics g = bimage.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();

		return bimage;
	}

	/**
	 * 判断图像是否带有透明通道
	 */
	public static boolean hasAlpha(Image img) {

		if (img instanceof BufferedImage) {
			BufferedImage bimage = (BufferedImage) img;
			return bimage.getColorModel().hasAlpha();
		}

		// Grabbing one pixel at (0,0) is enough to get the image's color model without copying all
		// pixels.
		PixelGrabber pg = new PixelGrabber(img, 0, 0, 1, 1, false);
		try {
			pg.grabPixels();
		} catch (InterruptedException ie) {
		}
		ColorModel cm = pg.getColorModel();
		return cm.hasAlpha();
	}

	/**
	 * 退出应用程序.
	 */
	public static void exitApplication() {
		// Queued on the event dispatch thread, so the exit happens after events already pending
		// there.
		SwingUtilities.invokeLater(new ExitTask());
	}

	/**
	 * 在事件分发线程上请求获得输入焦点
	 * 
	 * @see Component#requestFocus()
	 */
	public static void requestFocusLater(Component component) {
		// A null component is accepted, and FocusTask then does nothing.
		SwingUtilities.invokeLater(new FocusTask(component));
	}
	
	public static String readTakenDate(String photoPath) throws IOException, DetailedAppException {
		/*
		 * run the taken-date module
		 */
		String baseDir = null;
		
		// Directory holding the code source of Log, used only for the log lines; the module path
		// below comes from user.dir.
		String basePath = new File(Log.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParent();
		Log.logMessage("======> " + basePath);
		
		// Only encoded spaces are decoded: "/opt/My%20App/lib" becomes "/opt/My App/lib".
		basePath = basePath.replace("%20", " ");
		Log.logMessage("======> " + basePath);
		
		// user.dir is a plain path, not URL-encoded, so a plus or percent sign in it stays.
		Log.logMessage(baseDir = System.getProperty("user.dir"));
		
		Log.logMessage("java -jar " + baseDir + File.separator + "module" + File.separator + "pdate.jar " + photoPath);
		Process process = null;

		// On Windows one command line is built with the jar and photo paths in quotes; elsewhere
		// an argument array is passed, so spaces in paths need no quoting.
		if (OsUtils.isWindows()) {
			process = Runtime.getRuntime().exec("java -jar \"" + baseDir + File.separator + "module" + File.separator + "pdate.jar\" \"" + photoPath + "\"");
		} else {
			process = Runtime.getRuntime().exec(new String[] {"java", "-jar", baseDir + File.separator + "module" + File.separator + "pdate.jar", photoPath});
		}

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		final BufferedReader bufferedErrorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

		// Stderr is read to the end on its own thread while stdout is read here, so a module that
		// fills one pipe cannot block on it; its first line is kept.
		final String[] firstError = new String[1];
		Thread errorReader = new Thread() {
			public void run() {
				try {
					String line;
					while ((line = bufferedErrorReader.readLine()) != null) {
						if (firstError[0] == null) {
							firstError[0] = line;
						}
					}
				} catch (IOException e) {
					// The lines read so far still count.
				}
			}
		};
		errorReader.start();

		String text = null;
		String lastLine = null;
		// The last line of stdout is the return value, or null if there is none.
		while ((text = bufferedReader.readLine()) != null) {
			// Each stdout line is echoed to the console.
			System.out.println(text);
			lastLine = text;
		}
		bufferedReader.close();
		try {
			// Joining before reading firstError makes the reader thread's write visible here; an
			// interrupt ends the wait early and restores the flag.
			errorReader.join();
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		bufferedErrorReader.close();

		// Any stderr output, even one line, causes the throw whatever the exit code, which is not
		// checked.
		if ((text = firstError[0]) != null) {
			System.out.println(text);
			throw new DetailedAppException(text);
		}
		
		// Stdout lines "working" then "X" return "X"; no stdout returns null.
		return lastLine;
	}
	
}
