/*
 * Routes each action event it receives to the sign panel passed in at construction, and that panel
 * does all the work.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

	private SignPanel owner;

	ResetActionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The owning panel inserts the taken-date placeholder.
		owner.insertTakenDate();
	}
}
