/*
 * Routes all three kinds of document change (insertion, removal and attribute change) to the
 * owning SignPanel's signTextChanged, so every edit of the sign text reaches one handler with its
 * event.
 */
package org.telnetra.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {

	private SignPanel owner;

	DocumentChangeListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		owner.signTextChanged(e);
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		owner.signTextChanged(e);
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		owner.signTextChanged(e);
	}
}
