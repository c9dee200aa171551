package org.telnetra.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards like PrimaryDocumentListener, but to offsetYChanged, so the panel knows
 * which field's document changed.
 */
final class SecondaryDocumentListener implements DocumentListener {
    private PositionPanel target;

    SecondaryDocumentListener(PositionPanel panel){
        this.target = panel;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        target.offsetYChanged(e);
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        target.offsetYChanged(e);
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        target.offsetYChanged(e);
    }
}
