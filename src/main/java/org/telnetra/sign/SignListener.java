/*
 * Handles the Sign button: it signs the image or folder named by the panel's imagePath into a new
 * folder under the user's home directory, then tries to open that folder in the desktop's file
 * manager. It sets the panel's outputDir before calling signImage, which writes each result there.
 * It also saves the source path as imgPath so that the next Browse starts from it. Every failure
 * is logged rather than shown to the user.
 */
package org.telnetra.sign;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnetra.tools.TextWatermark;
import org.telnetra.util.ConfigStore;
import org.telnetra.core.OsUtils;
import org.telnetra.util.ImageUtils;
import org.telnetra.core.Log;

final class SignListener implements ActionListener {

    private SignPanel owner;

    SignListener(final SignPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        try {
            File f = new File(owner.imagePath);
            if (!f.exists()) {
                // A path that no longer exists ends the click with no output and no stored path.
                return;
            }

            owner.outputDir = System.getProperty("user.home");
            owner.outputDir = owner.outputDir.replace("\\", "/");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            //store the image path into configuration

            ConfigStore.setValue("imgPath", owner.imagePath);
            if (f.isDirectory()) {
                // The output folder is named after the source folder plus a 14-digit
                // yyyyMMddHHmmss stamp, so each run gets its own folder unless two runs start in
                // the same second.
                owner.outputDir += File.separator + f.getName() + sdf.format(new Date());
                File outputFolder = new File(owner.outputDir);
                outputFolder.mkdir();
                // mkdirs also creates any missing parent folders, which mkdir alone does not.
                outputFolder.mkdirs();
                // Only files accepted by the JPEG filter are signed, one at a time, all into the
                // same output folder.
                File[] fileList = f.listFiles(ImageUtils.jpegFileFilter());
                int len = fileList.length;
                for (int i = 0; i < len; i++) {
                    owner.signImage(fileList[i]);
                }
            } else {
                // For a single file, the output folder takes the name of the file's parent folder
                // plus the stamp.
                owner.outputDir += File.separator + f.getParentFile().getName() + sdf.format(new Date());
                File outputFolder = new File(owner.outputDir);
                outputFolder.mkdir();
                outputFolder.mkdirs();
                owner.signImage(f);
            }

            Log.logMessage("You can find the signed image(s) here: " + owner.outputDir);
            final String dirName = owner.outputDir;
            if (null == dirName) {
                throw new Exception("Inavlid parameter dirName.");
            }
            final File dir = new File(dirName);
            if (!dir.exists()) {
                throw new FileNotFoundException(dirName);
            }
            if (!Desktop.isDesktopSupported()) {
                Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, "AWT Desktop is not supported.");
            } else {
                Desktop desktop = Desktop.getDesktop();
                if (!desktop.isSupported(Desktop.Action.OPEN)) {    //in case it can't open the folder
                    // Without OPEN support the folder is simply not opened; the signed images are
                    // already on disk.
                    return;
                }
                try {
                    Desktop.getDesktop().open(dir);
                } catch (IOException ex) {
                    // A second attempt is made only on Unix; elsewhere the failure is just logged.
                    if (!OsUtils.isUnix()){
                        Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
                        return;
                    }
                    try {
                        String command = "nautilus " + dirName;
                        Runtime runtime = Runtime.getRuntime();
                        // The folder path is passed as its own argument, so spaces in it are not
                        // split.
                        runtime.exec(new String[] {"nautilus", dirName});
                        System.out.println(command);
                    } catch (IOException ex1) {
                        Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex1);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TextWatermark.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
