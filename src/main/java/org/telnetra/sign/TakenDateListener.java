/*
 * Handles the taken-date button: it reads the taken date of the image shown in the preview, stores
 * it as the panel's date marker and in ConfigStore, and appends it to the sign text. signImage
 * later replaces that appended text with each signed file's own date.
 */
package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.telnetra.exception.DetailedAppException;
import org.telnetra.language.MultiLanguage;
import org.telnetra.util.ConfigStore;
import org.telnetra.util.ImageUtils;

final class TakenDateListener implements ActionListener {

    private SignPanel owner;

    TakenDateListener(final SignPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        try {
            owner.takenDate = ImageUtils.readTakenDate(owner.preview.getImagePath());
            if (null == owner.takenDate) {
                // When no date is found, the marker becomes the literal text "null", which is
                // appended and later replaced in the same way.
                owner.takenDate = "null";
            }
            ConfigStore.setValue("takendate", owner.takenDate);
            String old = owner.signTextField.getText();
            owner.signTextField.setText(old + owner.takenDate);
            owner.updateSignText();
        } catch (IOException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DetailedAppException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
            // This failure is also shown to the user, unlike I/O errors, which are only logged.
            JOptionPane.showMessageDialog(MainFrame.instance, ex.getMessage(), MultiLanguage.translate("aphoto.common.error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
