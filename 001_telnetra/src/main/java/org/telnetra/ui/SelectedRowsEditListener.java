package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.ProjectManager;

final class SelectedRowsEditListener implements ActionListener {

	private SignPanel owner;

	SelectedRowsEditListener(SignPanel panel) {
		owner = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The table is refreshed only if at least one moveDown call returned true.
		boolean needUpdate = false;
		int[] selectedRows = owner.table.getSelectedRows();
		// Rows are moved down in ascending index order, starting from the topmost selected row.
		for (int i = 0; i < selectedRows.length; i++) {
			if (ProjectManager.getInstance()
					.moveDown(selectedRows[i])) {
				needUpdate = true;
			}
		}

		if (needUpdate)
			owner.refreshTable();
	}
}
