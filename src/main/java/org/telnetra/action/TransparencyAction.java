/*
 * Swing action that opens the transparency dialog through MainFrame.instance. That field is null
 * until MainFrame's constructor runs, so firing earlier throws.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.telnetra.sign.MainFrame;

public final class TransparencyAction extends AbstractAction {

	public TransparencyAction() {
	}

	public TransparencyAction(final String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		MainFrame.instance.showTransparencyDialog();
	}

}
