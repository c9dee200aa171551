package org.telnetra.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Live preview of the background colour. It is applied only while the background box is ticked.
 */
final class BackgroundColorListener implements ChangeListener {

    private FontChooserDialog dialog1;

    BackgroundColorListener(FontChooserDialog fontChooserDialog) {
        super();
        this.dialog1 = fontChooserDialog;
    }

    public final void stateChanged(ChangeEvent e) {
        this.dialog1.refreshBackground();
    }
}
