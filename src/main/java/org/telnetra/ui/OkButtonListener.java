/*
 * Forwards the OK button's click to the font chooser's apply, which stores the previewed font and
 * colors and notifies listeners.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

    private FontChooserDialog dialog;

    OkButtonListener(FontChooserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.apply();
    }
}
