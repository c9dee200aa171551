/*
 * Key listener on FontChooser's size field. After each key release it copies a numeric size into
 * the chooser's attributes and refreshes the preview, so the sample follows typing without waiting
 * for Enter.
 */
package org.telnetra.sign;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.StyleConstants;

import org.telnetra.util.ImageUtils;

/**
 * 字体大小键盘监听器。
 */
final class FontSizeKeyListener implements KeyListener {

	private FontChooser owner;

	FontSizeKeyListener(final FontChooser chooser) {
		owner = chooser;
	}

	@Override
	public final void keyPressed(final KeyEvent event) {
	}

	@Override
	public final void keyReleased(final KeyEvent event) {
		// Non-numeric text, such as an emptied field, returns early. The size and preview stay
		// unchanged and the focus request is skipped.
		try {
			if (StyleConstants
					.getFontSize(owner.attributes) != Integer.parseInt(owner.sizeField
					.getText())) {
				StyleConstants
						.setFontSize(owner.attributes, Integer.parseInt(owner.sizeField.getText()));
			}
		} catch (NumberFormatException e) {
			// 非数字输入, 直接忽略.
			return;
		}
		owner.updatePreview();

		// Once the preview is updated, the size field is passed to ImageUtils.requestFocusLater so
		// input goes back to it.
		ImageUtils.requestFocusLater(this.owner.sizeField);
	}

	@Override
	public final void keyTyped(final KeyEvent event) {
	}

}
