/*
 * Moves keyboard focus to the dialog's size field each time the dialog is shown, so the user can
 * type a value at once.
 */
package org.telnetra.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScaleDialogComponentListener extends ComponentAdapter {
    private ScaleDialog dialog;

    ScaleDialogComponentListener(ScaleDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void componentShown(ComponentEvent ce) {
        dialog.sizeField.requestFocusInWindow();
    }
}
