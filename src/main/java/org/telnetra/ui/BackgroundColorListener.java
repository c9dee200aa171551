/*
 * Watches the background chooser's selection model; each change makes the dialog recolor the
 * sample, or clear its background while the box is unticked.
 */
package org.telnetra.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BackgroundColorListener implements ChangeListener {

    private FontChooserDialog dialog;

    BackgroundColorListener(FontChooserDialog fontChooserDialog) {
        super();
        this.dialog = fontChooserDialog;
    }

    public final void stateChanged(ChangeEvent e) {
        this.dialog.refreshBackground();
    }
}
