/*
 * Routes the window's close button to FontChooserDialog.cancel, so closing resets the results to
 * defaults and hides the dialog.
 */
package org.telnetra.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window counts as Cancel.
 */
final class FontChooserCloseAdapter extends WindowAdapter {

    private FontChooserDialog dialog;

    FontChooserCloseAdapter(FontChooserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
