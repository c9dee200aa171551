/*
 * Window listener that turns closing the scale dialog into CLOSED_OPTION on its option pane.
 * ScaleDialog treats any non-OK value as cancel and hides itself; with DO_NOTHING_ON_CLOSE set,
 * this is the close path.
 */
package org.telnetra.sign;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * 比例选择对话框关闭监听。
 */
final class ScaleDialogCloseListener extends WindowAdapter {
	
	private ScaleDialog owner;

	ScaleDialogCloseListener(final ScaleDialog scaleDialog) {
		owner = scaleDialog;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		owner.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
	}
	
}
