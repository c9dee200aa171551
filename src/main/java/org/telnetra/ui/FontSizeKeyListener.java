/*
 * Listens for key releases on FontChooserDialog's size field, writes each whole-number entry into
 * the shared attributes set and redraws the sample, so the size previews without pressing Enter.
 */
package org.telnetra.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.StyleConstants;

import org.telnetra.util.ImageUtils;

/**
 * Refreshes the sample as the size is typed.
 */
final class FontSizeKeyListener implements KeyListener {

    private FontChooserDialog dialog;

    FontSizeKeyListener(FontChooserDialog dialog) {
        this.dialog = dialog;
    }

    public final void keyPressed(KeyEvent e) {
    }

    public final void keyReleased(KeyEvent e) {
        try {
            if (StyleConstants.getFontSize(dialog.attributes) != Integer.parseInt(dialog.sizeField.getText())) {
                StyleConstants.setFontSize(dialog.attributes, Integer.parseInt(dialog.sizeField.getText()));
            }
        } catch (NumberFormatException ex) {
            // Partial or non-numeric text such as "1a" skips the redraw, so the sample keeps its
            // last valid size.
            return;
        }

        dialog.refreshSample();
        ImageUtils.requestFocusLater(dialog.sizeField);
    }

    public final void keyTyped(KeyEvent e) {
    }
}
