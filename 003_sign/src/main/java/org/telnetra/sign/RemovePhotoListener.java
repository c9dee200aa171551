package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.AppState;

final class RemovePhotoListener implements ActionListener {
	private SignPanel signPanel;
	RemovePhotoListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		 // Each selected row is resolved to its project through the current model. The preview is
		 // refreshed after each removal and the table is rebuilt once at the end.
		 int[] selectedRows = signPanel.projectTable.getSelectedRows();
		 for (int i = 0; i < selectedRows.length; i++) {
			 ProjectTableModel model = (ProjectTableModel)signPanel.projectTable.getModel();
			 ProjectConfig project = model.getProject(selectedRows[i]);
			 AppState.getInstance().removeProject(project);
			 signPanel.previewPanel.updatePreview();
			 signPanel.previewPanel.repaint();
		 }
		 
		 signPanel.refreshProjectTable();
	}
}
