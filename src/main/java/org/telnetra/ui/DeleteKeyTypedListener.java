/*
 * Reacts only to a typed Delete character. It removes the owning SignPanel's selected table rows,
 * then refreshes the table, and ignores pressed and released key events.
 */
package org.telnetra.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class DeleteKeyTypedListener implements KeyListener {

	private SignPanel owner;

	DeleteKeyTypedListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
	}

	@Override
	public final void keyTyped(KeyEvent e) {
		char keyChar = e.getKeyChar();
		if (keyChar == KeyEvent.VK_DELETE) {
			// With no row selected, nothing is removed and the table is not redrawn.
			if (owner.table.getSelectedRowCount() <= 0)
				return;
			owner.removeSelectedRows();
			owner.refreshTable();
		}
	}

	@Override
	public final void keyReleased(KeyEvent e) {
	}
}
