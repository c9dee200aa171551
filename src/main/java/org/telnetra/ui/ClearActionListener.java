/*
 * Routes every action event to the sign panel passed in at construction, and keeps no state beyond
 * that reference.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {

	private SignPanel owner;

	ClearActionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Opens the owning panel's font dialog.
		owner.showFontDialog();
	}
}
