package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TakenDateListener implements ActionListener {
	private SignPanel signPanel;
	TakenDateListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent ae) {
		
		// Editing is stopped first. The placeholder is replaced per photo on export, and
		// updateSignText stores it in the settings.
		signPanel.previewPanel.stopEditing();

		signPanel.signTextField.setText(signPanel.signTextField.getText() + "${{taken-date}}");
		signPanel.updateSignText();
	}

}
