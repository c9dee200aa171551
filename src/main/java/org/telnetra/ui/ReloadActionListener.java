/*
 * On action, removes the owning SignPanel's selected table rows, then refreshes the table so it
 * shows the shorter list.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {

	private SignPanel owner;

	ReloadActionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.removeSelectedRows();

		owner.refreshTable();
	}
}
