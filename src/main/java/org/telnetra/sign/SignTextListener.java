/*
 * Forwards every change to the sign text field's document, whether an insert, a removal or an
 * attribute change, to SignPanel.updateSignText, which redraws the preview only when the text
 * differs.
 */
package org.telnetra.sign;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SignTextListener implements DocumentListener {

    private SignPanel owner;

    SignTextListener(final SignPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent de) {
        owner.updateSignText();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        owner.updateSignText();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        owner.updateSignText();
    }
}
