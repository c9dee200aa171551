package org.telnetra.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Adapter to handle actions when dialog closed
 *
 */
final class PositionDialogCloseAdapter extends WindowAdapter {

    private PositionDialog dialog;

    PositionDialogCloseAdapter(PositionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Called when window closing
     *
     * @param e Window event object
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        // Sets a value the dialog does not treat as OK, so propertyChange hides the dialog just as
        // Cancel would.
        dialog.optionPane.setValue(JOptionPane.CLOSED_OPTION);
    }
}
