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
		// Rows are moved down in descending index order, starting from the bottom selected row, so
		// a moved row is not moved again.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			if (ProjectManager.getInstance()
					.moveDown(selectedRows[i])) {
				needUpdate = true;
			}
		}

		if (needUpdate)
			owner.refreshTable();
	}
}
