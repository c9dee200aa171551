/*
 * Forwards a button action to the owning SignPanel's onBrowse handler. Any IOException it throws
 * is logged at SEVERE level under the SignPanel logger name and is not passed on.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BrowseActionListener implements ActionListener {

	private SignPanel owner;

	BrowseActionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			owner.onBrowse(e);
		} catch (IOException ex) {
			Logger.getLogger(SignPanel.class.getName())
					.log(Level.SEVERE, null, ex);
		}
	}
}
