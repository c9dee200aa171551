package org.telnetra.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Adapter to handle actions when dialog is shown
 *
 */
final class PositionDialogShownAdapter extends ComponentAdapter {

    private PositionDialog dialog;

    PositionDialogShownAdapter(PositionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Called when window is shown
     *
     * @param e Component event object
     */
    @Override
    public final void componentShown(ComponentEvent e) {
        // Runs on every showing, so keyboard focus moves to the input field each time the dialog
        // opens.
        dialog.inputField.requestFocusInWindow();
    }
}
