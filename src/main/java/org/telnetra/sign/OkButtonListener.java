/*
 * Button listener that forwards a click to FontChooser.confirm, which stores the previewed font
 * and colour, hides the dialog and notifies registered listeners.
 */
package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button listener used by FontChooser.
 */
final class OkButtonListener implements ActionListener {

	private FontChooser owner;

	OkButtonListener(final FontChooser chooser) {
		owner = chooser;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.confirm();
	}

}
