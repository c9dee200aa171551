/*
 * Handles the Browse button: it opens a file chooser that is stored on the owning SignPanel and
 * starts it from the last signed path. When the user approves a file or folder, its path goes into
 * the panel's imagePath, its path field and its preview. The chooser is built on the first click
 * and then kept, so its filter and selection mode are set only once and the folder it last showed
 * carries over between clicks.
 */
package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.telnetra.util.ConfigStore;

final class BrowseListener implements ActionListener {

    private SignPanel owner;

    BrowseListener(final SignPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        try {

            // Folders can be chosen as well as files because signing a folder processes every file
            // in it that the JPEG filter accepts.
            if (owner.fileChooser == null) {
                owner.fileChooser = new JFileChooser();
                FileNameExtensionFilter filter = new FileNameExtensionFilter(
                        "JPG & GIF Images", "jpg", "gif", "png");
                owner.fileChooser.setFileFilter(filter);
                owner.fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            }

            // imgPath is only written when signing, so browsing starts from the last signed path
            // rather than the last browsed one.
            // Only the chooser starts there; the panel's path changes when a file is approved.
            String startPath = ConfigStore.getValue("imgPath");
            // A stored path that no longer exists leaves the chooser in whatever folder it last
            // showed.
            if (startPath != null && new File(startPath).exists()) {
                owner.fileChooser.setCurrentDirectory(new File(startPath));
            }
            int returnVal = owner.fileChooser.showOpenDialog(owner);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = owner.fileChooser.getSelectedFile();
                owner.imagePath = file.getPath();
                owner.imagePathField.setText(owner.imagePath);
                owner.preview.loadImage(owner.imagePath);
                // Resets the taken-date marker to the literal text "null", which is the string
                // that signImage then looks for in the sign text.
                owner.takenDate = "null";
            }
        } catch (IOException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
