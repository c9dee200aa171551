package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK commits the sample's font and colours and notifies listeners.
 */
final class OkButtonListener implements ActionListener {

    private FontChooserDialog dialog1;

    OkButtonListener(FontChooserDialog dialog) {
        super();
        dialog1 = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog1.apply();
    }
}
