package org.telnetra.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window counts as Cancel.
 */
final class FontChooserCloseAdapter extends WindowAdapter {

    private FontChooserDialog dialog1;

    FontChooserCloseAdapter(FontChooserDialog dialog) {
        super();
        dialog1 = dialog;
    }

    public final void windowClosing(WindowEvent e) {
        dialog1.cancel();
    }
}
