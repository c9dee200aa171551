package org.telnetra.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class DeleteKeyReleaseListener implements KeyListener {

	private SignPanel owner;

	DeleteKeyReleaseListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void keyTyped(KeyEvent e) {
	}

	@Override
	public final void keyPressed(KeyEvent e) {
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		// On Delete release, drops the watermark image path, empties the path field and clears the
		// preview; does nothing without settings.
		if (code == KeyEvent.VK_DELETE) {
			if (owner.settings == null)
				return;
			owner.settings.setWatermarkImgPath(null);
			owner.imagePathField.setText("");
			owner.preview.refresh();
		}
	}
}
