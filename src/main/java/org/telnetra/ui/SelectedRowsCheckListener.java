/*
 * Asks ProjectManager to move each selected row up one place, in ascending index order. The table
 * is refreshed only if at least one move reports success.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.ProjectManager;

final class SelectedRowsCheckListener implements ActionListener {

	private SignPanel owner;

	SelectedRowsCheckListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		boolean needUpdate = false;
		int[] selectedRows = owner.table.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			if (ProjectManager.getInstance()
					.moveUp(selectedRows[i])) {
				needUpdate = true;
			}
		}

		if (needUpdate)
			owner.refreshTable();
	}
}
