/*
 * Swing action that, whenever it fires, ends the application through ImageUtils.exitApplication,
 * for example from a menu item or toolbar button.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.telnetra.util.ImageUtils;

/**
 * 
 * Action of exiting application.
 * 
 */
public final class ExitAction extends AbstractAction {

	public ExitAction() {
	}

	public ExitAction(final String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		ImageUtils.exitApplication();
	}

}
