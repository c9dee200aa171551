package org.telnetra.sign;

import java.awt.Toolkit;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import app.AppContext;
import org.telnetra.core.AppState;
import org.telnetra.core.Console;
import org.telnetra.core.PhotoSettings;
import org.telnetra.tools.ExportTools;

/**
 * Runs the watermark export off the event thread: it signs every image from the current source
 * path into a new folder, then reports the result from done().
 */
final class ExportWorker extends SwingWorker {

    private SignPanel owner;

    ExportWorker(SignPanel owner) {
        super();
        this.owner = owner;
    }

    /**
     * Returns null at once, without touching the owner, when the source path does not exist. Any
     * exception is logged rather than thrown.
     */
    private Void export() {
        setProgress(0);
        try {
            File srcFile = new File(AppState.getInstance().getSourcePath());
            if (!srcFile.exists()) {
                return null;
            }
            // Output goes to the Desktop folder under the home directory, or else the second
            // folder name checked below. If neither exists, it goes directly under the home
            // directory.
            owner.outputDir = System.getProperty("user.home");
            if (new File(owner.outputDir + File.separator + "Desktop").exists()) {
                owner.outputDir = System.getProperty("user.home") + File.separator + "Desktop";
            } else if (new File(owner.outputDir + File.separator + "桌面").exists()) {
                owner.outputDir = System.getProperty("user.home") + File.separator + "桌面";
            }
            owner.outputDir = owner.outputDir.replace("\\", "/");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            File[] pfiles;
            if (srcFile.isDirectory()) {
                // The output folder is the source folder's name plus a 14-digit timestamp, so each
                // run down to the second gets a new folder.
                owner.outputDir += File.separator + srcFile.getName() + sdf.format(new Date());
                File desFile = new File(owner.outputDir);
                desFile.mkdir();
                desFile.mkdirs();
                pfiles = srcFile.listFiles(PhotoSettings.getImageFilter());
            } else {
                // A single file is exported alone, into a folder named after its parent directory
                // plus the timestamp.
                owner.outputDir += File.separator + srcFile.getParentFile().getName() + sdf.format(new Date());
                File desFile = new File(owner.outputDir);
                desFile.mkdir();
                desFile.mkdirs();
                pfiles = new File[1];
                pfiles[0] = srcFile;
            }
            for (int i = 0; i < pfiles.length; i++) {
                // The canceled flag is read under the owner's lock, the same lock done() uses.
                // Cancelling stops before the next file, but the result message and output are
                // still shown.
                synchronized (owner) {
                    if (owner.canceled) {
                        setProgress(100);
                        break;
                    }
                }
                AppContext.getStatusBar().showMessage(pfiles[i].getName());
                SignPanel.signFile(owner, pfiles[i]);
                // Multiplying before dividing keeps small runs from truncating to 0: with 3 files
                // this gives 33, 66, then 100.
                setProgress((100 * (i + 1)) / pfiles.length);
            }
            Console.info("You can find the signed image(s) here: " + owner.outputDir);
            SignPanel.showOutput(owner, owner.outputDir);
        } catch (Exception ex) {
            Logger.getLogger(ExportTools.class.getName()).log(Level.SEVERE, null, ex);
        }
        setProgress(101);
        return null;
    }

    // <editor-fold defaultstate="collapsed" desc=" Override SwingWorker methods ">
    @Override
    public Object doInBackground() {
        return export();
    }

    @Override
    public void done() {
        // SwingWorker runs done() on the event thread after the background work ends, whether it
        // was cancelled or not.
        Toolkit.getDefaultToolkit().beep();
        AppContext.getSignButton().setEnabled(true);
        owner.setCursor(null); //turn off the wait cursor

        synchronized (owner) {
            if (owner.canceled) {
                AppContext.getStatusBar().showTypedMessage("Canceled", 1);
                // Only the cancelled path calls setExporting(false).
                SignPanel.setExporting(owner, false);
            } else {
                AppContext.getStatusBar().showMessage(owner.messages.getString("aphoto.common.done"));
            }
        }
    }
// </editor-fold>
}
