package org.telnetra.sign;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * force focus to the input field when the dialog is shown
 */
final class TransparencyDialogShownListener extends ComponentAdapter {
    
    private TransparencyDialog dialog;

    /** Creates the listener for the given dialog. */
    TransparencyDialogShownListener(TransparencyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // Gives the input field focus each time the dialog is shown, so typing and Enter work
        // without a click.
        dialog.inputField.requestFocusInWindow();
    }
}
