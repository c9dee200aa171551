package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontActionListener implements ActionListener {
	private SignPanel signPanel;
	FontActionListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent ae) {
		// The dialog is created once and seeded from the settings shown at that time. Later
		// openings keep the dialog's own values, which come back through applySettings.
		if (signPanel.watermarkDialog == null) {
			signPanel.watermarkDialog = new WatermarkDialog(AppContext.instance);
			signPanel.watermarkDialog.setListener(signPanel);

			signPanel.watermarkDialog.setSelectedFont(signPanel.settings.getFont());
			signPanel.watermarkDialog.setTextColor(signPanel.settings.getTextColor());
			signPanel.watermarkDialog.setOutlineColor(signPanel.settings.getOutlineColor());
			signPanel.watermarkDialog.setTextStyle(signPanel.settings.getTextStyle());
		}
		signPanel.watermarkDialog.setLocationRelativeTo(AppContext.instance);
		signPanel.watermarkDialog.setVisible(true);
	}
}
