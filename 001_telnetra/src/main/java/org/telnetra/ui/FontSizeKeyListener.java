package org.telnetra.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.StyleConstants;

import org.telnetra.util.ImageUtils;

/**
 * Refreshes the sample as the size is typed.
 */
final class FontSizeKeyListener implements KeyListener {

    private FontChooserDialog dialog1;

    FontSizeKeyListener(FontChooserDialog dialog) {
        this.dialog1 = dialog;
    }

    public final void keyPressed(KeyEvent e) {
    }

    public final void keyReleased(KeyEvent e) {
        try {
            if (StyleConstants.getFontSize(dialog1.attributes) != Integer.parseInt(dialog1.sizeField.getText())) {
                StyleConstants.setFontSize(dialog1.attributes, Integer.parseInt(dialog1.sizeField.getText()));
            }
        } catch (NumberFormatException ex) {
            return;
        }

        dialog1.refreshSample();
        ImageUtils.requestFocusLater(dialog1.sizeField);
    }

    public final void keyTyped(KeyEvent e) {
    }
}
