package org.telnetra.sign;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ClearPathKeyListener implements KeyListener {
	private SignPanel signPanel;
	ClearPathKeyListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void keyTyped(final KeyEvent e) {
	}
	@Override
	public final void keyPressed(final KeyEvent e) {
	}

	@Override
	public final void keyReleased(final KeyEvent e) {
		
 		// The path field is not editable, so Delete is how the image watermark is cleared. It is
 		// ignored while no project is shown.
 		if(e.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {        
			if (signPanel.settings == null) {
				return;
			}
			signPanel.settings.setImagePath(null);
			signPanel.imagePathField.setText("");
		}
	}
}
