/*
 * Runs as a SwingWorker whose doInBackground delegates to signFiles, which picks an output folder,
 * signs each file through the owning SignPanel, then opens that folder. done runs afterwards to
 * beep, re-enable saving and report either cancellation or completion. Both phases read the
 * panel's exportCancelled flag under the panel's lock.
 */
package org.telnetra.ui;

import java.awt.Toolkit;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.telnetra.core.AppHelper;
import org.telnetra.core.Log;
import org.telnetra.core.ProjectManager;
import org.telnetra.tools.Watermark;
import org.telnetra.util.ImageUtils;

/**
 * Background worker that signs the chosen image, or every image in the chosen folder, reporting
 * progress from 0 to 100 and stopping when owner.exportCancelled is set.
 */
final class SignTask extends SwingWorker {

	/**
	 * Panel that supplies signFile, openDir and the cancel flag; this task also writes the panel's
	 * outputDir as it runs.
	 */
	private SignPanel owner;

	SignTask(SignPanel panel) {
		owner = panel;
	}

	public final Void signFiles() {
		Log.logMessage("SignTask: doInBackground");

		setProgress(0);
		try {
			File imgFile;
			String imgPath = ProjectManager.getInstance()
					.getImgPath();
			imgFile = new File(imgPath);
			// A source path that does not exist ends the run at once: no folder is made, and
			// progress is not raised to 100.
			if (!imgFile.exists()) {
				return null;
			}

			// Output starts at the home directory and moves to the first existing desktop folder
			// among the localized names tried below; if none exists it stays at home.
			owner.outputDir = System
					.getProperty("user.home");

			// Directory for storing signed photo
			File file = new File(owner.outputDir + File.separator + "Desktop");
			if (file.exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "Desktop";
			} else if ((file = new File(
					owner.outputDir + File.separator + "desktop")).exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "desktop";
			} else if ((file = new File(
					owner.outputDir + File.separator + "Escritorio")).exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "Escritorio";
			} else if ((file = new File(
					owner.outputDir + File.separator + "桌面")).exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "桌面";
			} else if ((file = new File(
					owner.outputDir + File.separator + "바탕 화면"))
							.exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "바탕 화면";
			} else if ((file = new File(
					owner.outputDir + File.separator + "デスクトップ"))
							.exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "デスクトップ";
			} else if ((file = new File(
					owner.outputDir + File.separator + "рабочий стол"))
							.exists()) {
				owner.outputDir = System.getProperty("user.home")
						+ File.separator + "рабочий стол";
			}

			// Backslashes become forward slashes before the subfolder name is appended.
			owner.outputDir = owner.outputDir.replace("\\", "/");

			File outputFolder;
			File fileList[];
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// The output subfolder is named after the source folder (or the single image's parent
			// folder) plus a yyyyMMddHHmmss timestamp, so a source folder "trip" gives "trip"
			// followed by 14 digits.
			if (imgFile.isDirectory()) {
				owner.outputDir += File.separator + imgFile.getName()
						+ sdf.format(new Date());
				outputFolder = new File(owner.outputDir);
				outputFolder.mkdir();
				outputFolder.mkdirs();
				// Only files accepted by the JPEG filter are signed; a single chosen file is
				// signed whatever its type.
				fileList = imgFile.listFiles(ImageUtils.jpegFileFilter());
			} else {
				owner.outputDir += File.separator
						+ imgFile.getParentFile().getName()
						+ sdf.format(new Date());
				outputFolder = new File(owner.outputDir);
				outputFolder.mkdir();
				outputFolder.mkdirs();
				fileList = new File[1];
				fileList[0] = imgFile;
			}

			for (int i = 0; i < fileList.length; i++) {
				// exportCancelled is read under the owner lock; true means cancel, so progress jumps to
				// 100 and the remaining files are skipped.
				synchronized (owner) {
					if (owner.exportCancelled == true) {
						setProgress(100);
						break;
					}
				}

				if (Controller.instance != null)
					Controller.instance
							.getStatusBar().setStatus(fileList[i].getName());

				owner.signFile(fileList[i]);

				// With 3 files, progress goes 100*1/3.0 = 33, then 66, then 100 after the last
				// file.
				int progress = (int) (100 * (i + 1) / (float) fileList.length);
				// Progress is published only when a Controller exists.
				if (Controller.instance != null)
					setProgress(progress);
			}

			Log.logMessage(
					"You can find the signed image(s) here: " + owner.outputDir);
			if (Controller.instance != null)
				Controller.instance.getStatusBar()
						.setStatus("Output to: " + owner.outputDir);

			// The folder is opened even when the loop stopped on cancel.
			owner.openDir(owner.outputDir);

		} catch (Exception ex) {
			// Any exception ends the remaining files; it is logged and progress is still set to
			// 100 below.
			Logger.getLogger(Watermark.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		setProgress(100);
		return null;
	}

	@Override
	public final void done() {
		Log.logMessage("SignTask: done");
		Toolkit.getDefaultToolkit().beep();

		if (Controller.instance != null) {
			Controller.instance
					.getSaveAction().setEnabled(true);

			owner.setCursor(null); // restore the default cursor
		}
		// Read under the same lock as the loop. After a cancel, the flag is reset so the next
		// export starts uncancelled.
		synchronized (owner) {
			if (owner.exportCancelled == true) {

				if (Controller.instance != null)
					Controller.instance.getStatusBar().setStatus("Canceled",
							StatusBar.STATUS_ERROR);
				owner.resetExportCancelled(false);
			} else {

				if (Controller.instance != null)
					Controller.instance.getStatusBar().setStatus(
							owner.messages.translate("aphoto.common.done"));
			}
		}
	}

	@Override
	public final Object doInBackground() {
		// The worker's result is always null; progress and status updates are its only output.
		return signFiles();
	}
}
