/*
 * Button listener that forwards a click to FontChooser.cancel, which resets the chosen font and
 * colour and hides the dialog.
 */
package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button listener used by FontChooser
 */
final class CancelButtonListener implements ActionListener {

	private FontChooser owner;

	CancelButtonListener(final FontChooser chooser) {
		owner = chooser;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.cancel();
	}

}
