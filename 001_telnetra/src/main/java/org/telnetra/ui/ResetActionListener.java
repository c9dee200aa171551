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
		// Delegates to the panel's static reset for this owning panel.
		owner.insertTakenDate();
	}
}
