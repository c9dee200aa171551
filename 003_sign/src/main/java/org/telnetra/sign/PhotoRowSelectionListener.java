package org.telnetra.sign;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.telnetra.core.Console;

final class PhotoRowSelectionListener implements ListSelectionListener {
	private SignPanel signPanel;
	PhotoRowSelectionListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void valueChanged(final ListSelectionEvent e) {
		boolean adjust = e.getValueIsAdjusting();

		// Shows the first selected project. An empty selection leaves the current config in place.
		if (!adjust) {
			Console.info(e.getSource().toString());
			 int selections[] = signPanel.projectTable.getSelectedRows();
			 if (selections != null && selections.length > 0) {
				ProjectTableModel dtm = (ProjectTableModel)signPanel.projectTable.getModel();
				ProjectConfig project = dtm.getProject(selections[0]);
				signPanel.showConfig(project);
			 }
		}
	}
}
