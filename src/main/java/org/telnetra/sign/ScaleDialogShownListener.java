/*
 * Component listener that gives the scale dialog's value field keyboard focus each time the dialog
 * is shown.
 */
package org.telnetra.sign;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 比例选择对话框显示监听。
 */
final class ScaleDialogShownListener extends ComponentAdapter {
	
	private ScaleDialog owner;

	ScaleDialogShownListener(final ScaleDialog scaleDialog) {
		owner = scaleDialog;
	}

	@Override
	public final void componentShown(final ComponentEvent e) {
		owner.valueField.requestFocusInWindow();
	}
	
}
