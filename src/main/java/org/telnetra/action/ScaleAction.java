/*
 * Swing action that opens the scale dialog through the static MainFrame.instance, so MainFrame
 * must be constructed before the action fires.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.telnetra.sign.MainFrame;

public final class ScaleAction extends AbstractAction {

	public ScaleAction() {
	}

	public ScaleAction(final String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		MainFrame.instance.showScaleDialog();
	}

}
