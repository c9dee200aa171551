/*
 * Watches the text-color chooser's selection model and recolors the dialog's sample foreground on
 * every change.
 */
package org.telnetra.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextColorListener implements ChangeListener {

    private FontChooserDialog dialog;

    TextColorListener(FontChooserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        dialog.refreshForeground();
    }
}
