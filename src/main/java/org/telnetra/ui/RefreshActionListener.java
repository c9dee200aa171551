package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

	private SignPanel owner;

	RefreshActionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The item is created before the table is refreshed so the redraw shows the updated list.
		owner.createItem();
		owner.refreshTable();
	}
}
