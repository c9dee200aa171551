/*
 * Swing panel that loads an image from a file, or the first ImageUtils.jpegFileFilter match in a
 * folder. It lays a same-sized watermark overlay over the image and draws both centred, zoomed by
 * the mouse wheel and moved by dragging. loadImage reads the file and calls applyWatermark, which
 * rebuilds the overlay from the shared WatermarkConfig. paint scales both layers by zoom and
 * shifts them by the committed offset plus any drag in progress. The panel registers itself as its
 * own component, mouse, motion and wheel listener.
 */
package org.telnetra.sign;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.telnetra.tools.TextWatermark;
import org.telnetra.tools.WatermarkConfig;
import org.telnetra.util.ImageUtils;

/**
 * 
 * 照片面板。
 * 
 * @see JPanel
 * 
 */
public final class ImagePanel extends JPanel implements ComponentListener,
		MouseListener, MouseMotionListener, MouseWheelListener {
	
	private String imagePath = null;
	private BufferedImage image;
	/**
	 * Transparent ARGB layer holding only the watermark. It is drawn at the same position and size
	 * as image and rebuilt by applyWatermark.
	 */
	private BufferedImage overlay;
	
	// 鼠标滚轮缩放
	private float zoom = 1.0f;
	
	// 水印
	private WatermarkConfig watermark;
	
	// Mouse drag.
	private Point dragStart = null;
	/**
	 * Shift of the drag in progress, measured from dragStart; mouseReleased folds it into
	 * offsetX/offsetY.
	 */
	private int dragDeltaX;
	private int dragDeltaY;
	/**
	 * Committed pan from the centred position, summed over finished drags.
	 */
	private int offsetX;
	private int offsetY;

	public ImagePanel(final WatermarkConfig watermark) {
		this.watermark = watermark;
		
		this.addComponentListener(this);
		this.addMouseListener(this);
		this.addMouseWheelListener(this);
		this.addMouseMotionListener(this);
	}
	
	final void loadImage(final String path) throws IOException {
		// Check file name.
		if (path.equalsIgnoreCase(this.imagePath)) {
			return;
		}

		// The path is recorded before reading, so a file whose read throws is not retried when the
		// same path is passed again.
		this.imagePath = path;

		// Open the image file itself.
		File file = new File(path);
		if (file.isDirectory()) {
			// The suggested path is a directory - load and show the 1st image
			// instead.
			File[] files = file.listFiles(ImageUtils.jpegFileFilter());
			
			// An empty folder, or a null listing, leaves image and overlay unchanged while
			// imagePath keeps the folder path.
			if (files != null && files.length > 0) {
				// Recursively call this method to load 1st image file.
				this.loadImage(files[0].getAbsolutePath());
			}
			return;
		}

		// ImageIO.read returns null for a format it has no reader for; paint then draws nothing.
		this.image = ImageIO.read(file);

		this.applyWatermark();
		
		// Prompt to repaint.
		this.repaint();
	}

	@Override
	public final void paint(final Graphics g) {
		// 开启抗锯齿.
		super.paintComponents(g);

		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		super.paint(graphics2D);

		if (this.image != null) {
			// 缩放后真实图片宽高.
			float realImageWidth = this.image.getWidth() * zoom;
			// Example: a 400x300 image at zoom 1.5 on an 800x600 panel is drawn 600x450 from
			// ((800-600)/2, (600-450)/2) = (100, 75), plus offset and drag.
			float realImageHeight = this.image.getHeight() * zoom;
			
			// 在居中基础上加上拖拽偏移.
			Point startPoint = new Point((int) ((this.getWidth() - realImageWidth) / 2 + offsetX
					+ dragDeltaX), (int) (this.getHeight() - realImageHeight) / 2 + offsetY
					+ dragDeltaY);

			graphics2D.drawImage(this.image, startPoint.x, startPoint.y, (int) realImageWidth,
					(int) realImageHeight, null);
			// The overlay uses the image's origin and size, so the watermark scales and pans with
			// the picture.
			graphics2D.drawImage(this.overlay, startPoint.x, startPoint.y, (int) realImageWidth,
					(int) realImageHeight, null);
		}
	}

	@Override
	public final void componentResized(final ComponentEvent e) {
	}

	@Override
	public final void componentMoved(final ComponentEvent e) {
	}

	@Override
	public final void componentShown(final ComponentEvent e) {
	}

	@Override
	public final void componentHidden(final ComponentEvent e) {
	}

	public final void applyWatermark() {
		// 创建透明缓冲图片.
		if (this.image != null) {
			// When an image exists, each call starts a fresh overlay of the image's pixel size, so
			// earlier watermark text does not pile up.
			this.overlay = new BufferedImage(this.image.getWidth(), this.image.getHeight(),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = (Graphics2D) overlay.getGraphics();
			g.setColor(new Color(0, 0, 0, 0));
			g.fillRect(0, 0, this.image.getWidth(), this.image.getHeight());
		}

		// With no image and no earlier overlay nothing is drawn. Text, font, colour and opacity
		// are read from the WatermarkConfig on every call, so config changes show after the next
		// call.
		if (this.overlay != null) {
			// 绘制水印到另外的BufferedImage.
			String markText = this.watermark.getText();
			TextWatermark.drawWatermark(overlay, markText, this.watermark.getFont(),
					this.watermark.getColor(), this.watermark.getOpacity());
		}
	}

	@Override
	public final void mouseWheelMoved(final MouseWheelEvent e) {
		// Each wheel notch changes zoom by 0.1, and upward (negative) rotation enlarges. The
		// result is clamped to 0.1..10; for example, 1.0 with rotation 3 becomes 0.7.
		zoom -= e.getWheelRotation() / 10.0f;
		if (zoom > 10f) {
			zoom = 10f;
		}
		if (zoom < 0.1) {
			zoom = 0.1f;
		}
		this.repaint();
	}

	@Override
	public final void mouseDragged(final MouseEvent e) {
		// The shift is relative to the press point, which mousePressed stores; Swing delivers the
		// press before any drag.
		dragDeltaX = e.getX() - dragStart.x;
		dragDeltaY = e.getY() - dragStart.y;
		this.repaint();
	}

	@Override
	public final void mouseMoved(final MouseEvent e) {
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		dragStart = e.getPoint();
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		dragStart = null;
		// Commits the drag: an offset of 20 plus a drag of 15 gives 35. The deltas are then zeroed
		// so paint does not add the drag twice.
		offsetX += dragDeltaX;
		offsetY += dragDeltaY;
		// The drag is now part of the offset.
		dragDeltaX = 0;
		dragDeltaY = 0;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
	}

	/*--------------Getters-----------------*/
	public final String getImagePath() {
		return imagePath;
	}

	public final BufferedImage getImage() {
		return image;
	}
	
}
