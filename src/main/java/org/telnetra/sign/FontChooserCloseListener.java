package org.telnetra.sign;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sub class of WindowAdapter used by FontChooser pop up dialog box.
 */
final class FontChooserCloseListener extends WindowAdapter {

	private FontChooser owner;

	FontChooserCloseListener(final FontChooser chooser) {
		owner = chooser;
	}

	@Override
	public final void windowClosing(final WindowEvent event) {
		// Closing the window counts as Cancel: the stored values are reset and no listener is
		// notified.
		owner.cancel();
	}
}
