package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.AppState;

final class MoveDownListener implements ActionListener {
	private SignPanel signPanel;
	MoveDownListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// Each selected row is moved down once. The table is rebuilt only if AppState reports that
		// something moved.
		int[] selectedRows = signPanel.projectTable.getSelectedRows();
		boolean changed = false;
		for (int i = 0; i < selectedRows.length; i++) {
			if (AppState.getInstance().moveProjectDown(selectedRows[i]))
				changed = true;
		}
		if (changed)
			signPanel.refreshProjectTable();
	}
}
