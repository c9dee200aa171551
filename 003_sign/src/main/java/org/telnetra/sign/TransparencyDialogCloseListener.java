package org.telnetra.sign;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * handles clicking on the dialog's close button like the CANCEL button
 */
final class TransparencyDialogCloseListener extends WindowAdapter {

    private TransparencyDialog dialog;

    /**
     * Creates the listener for the given dialog.
     */
    TransparencyDialogCloseListener(TransparencyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        // Setting CLOSED_OPTION fires a value change that propertyChange treats like Cancel, so
        // the dialog closes without applying input.
        dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
    }
}
