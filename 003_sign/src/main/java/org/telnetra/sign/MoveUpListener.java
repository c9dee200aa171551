package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.AppState;

final class MoveUpListener implements ActionListener {
	private SignPanel signPanel;
	MoveUpListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// Each selected row is moved up once. The table is rebuilt only if AppState reports that
		// something moved.
		int[] selectedRows = signPanel.projectTable.getSelectedRows();
		boolean changed = false;
		for (int i = 0; i < selectedRows.length; i++) {
			if (AppState.getInstance().moveProjectUp(selectedRows[i]))
				changed = true;
		}
		if (changed)
			signPanel.refreshProjectTable();
	}
}
