/*
 * Forwards every action event it receives, such as a button click, to the font chooser dialog's
 * cancel method and ignores the event's own details.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private FontChooserDialog dialog;

    CancelListener(FontChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
