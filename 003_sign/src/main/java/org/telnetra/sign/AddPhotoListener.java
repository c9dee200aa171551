package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.telnetra.core.AppState;

final class AddPhotoListener implements ActionListener {
	private SignPanel signPanel;
	AddPhotoListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// Adds a new project and rebuilds the table so it shows up.
		AppState.getInstance().addProject();
		signPanel.refreshProjectTable();
	}
}
