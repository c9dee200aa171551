package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BrowseActionListener implements ActionListener {
	private SignPanel signPanel;
	BrowseActionListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void actionPerformed(final ActionEvent ae) {

		try {
			// Passes the event on so that browse() sees browseButton as the source and picks a
			// watermark image.
			signPanel.browse(ae);
		} catch (IOException ex) {
			Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
