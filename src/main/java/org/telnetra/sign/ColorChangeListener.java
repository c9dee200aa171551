package org.telnetra.sign;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 颜色改变监听器。
 */
final class ColorChangeListener implements ChangeListener {

	private FontChooser owner;

	ColorChangeListener(final FontChooser chooser) {
		owner = chooser;
	}

	/**
	 * invoke when a color has been chosen in the color chooser.
	 * @param event
	 *            The ChangeEvent (from color chooser) to be stepped
	 */
	@Override
	public final void stateChanged(final ChangeEvent event) {
		// Fires on every selection-model change, so the preview color follows the chooser live,
		// before Ok is pressed.
		owner.refreshPreviewColor();
	}

}
