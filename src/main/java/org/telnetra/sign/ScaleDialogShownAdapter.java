/*
 * Each time the scale dialog becomes visible, moves keyboard focus to its value field so that
 * typing and Enter go there first.
 */
package org.telnetra.sign;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScaleDialogShownAdapter extends ComponentAdapter {

    private ScaleDialog2 dialog;

    ScaleDialogShownAdapter(ScaleDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void componentShown(final ComponentEvent ce) {
        dialog.valueField.requestFocusInWindow();
    }
}
