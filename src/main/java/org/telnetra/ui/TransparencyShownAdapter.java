/*
 * Each time the transparency dialog is shown, asks for keyboard focus to go to its text field.
 */
package org.telnetra.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TransparencyShownAdapter extends ComponentAdapter {

    private TransparencyDialog dialog;

    TransparencyShownAdapter(TransparencyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void componentShown(ComponentEvent e) {
        this.dialog.inputField.requestFocusInWindow();
    }
}
