/*
 * Moves keyboard focus into a ScalePanel's size field each time the panel becomes visible, so the
 * user can type the size at once.
 */
package org.telnetra.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScaleVisibilityAdapter extends ComponentAdapter {

    private ScalePanel panel;

    ScaleVisibilityAdapter(final ScalePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent ce) {
        this.panel.sizeField.requestFocusInWindow();
    }
}
