package org.telnetra.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards document events to the position panel.
 * 
 */
final class PrimaryDocumentListener implements DocumentListener {
    private PositionPanel target;

    PrimaryDocumentListener(PositionPanel panel){
        this.target = panel;
    }

    /**
     * Inserts, removals and attribute changes all reach offsetXChanged, so the handler has to
     * use the event to tell them apart.
     */
    @Override
    public final void insertUpdate(DocumentEvent e) {
        target.offsetXChanged(e);
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        target.offsetXChanged(e);
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        target.offsetXChanged(e);
    }
}
