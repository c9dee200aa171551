/*
 * Opens the controller's position dialog when triggered; Controller.instance must already be set,
 * or the call fails.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.telnetra.ui.Controller;

public final class ResetAction extends AbstractAction {

    public ResetAction() {
    }

    public ResetAction(String text) {
        super(text);
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        Controller.instance.showPositionDialog();
    }
}
