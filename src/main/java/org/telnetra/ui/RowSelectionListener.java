/*
 * When a table selection settles, hands the first selected row's ImageProject to the owning
 * SignPanel through selectEntry. Intermediate adjusting events are skipped, so a drag selects only
 * once.
 */
package org.telnetra.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.telnetra.core.Log;

final class RowSelectionListener implements ListSelectionListener {

	private SignPanel owner;

	RowSelectionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		boolean valueIsAdjusting = lse.getValueIsAdjusting();
		if (!valueIsAdjusting) {
			// Logs the event source at error level for each settled change.
			Log.logError(lse.getSource().toString());
			int[] selectedRows = owner.table.getSelectedRows();
			if (selectedRows != null && selectedRows.length > 0) {
				ImageProject project = ((FileTableModel) owner.table.getModel())
						.getRow(selectedRows[0]);
				// Only the lowest selected index is used, even when several rows are selected.
				owner.selectEntry(project);
			}
		}
	}
}
