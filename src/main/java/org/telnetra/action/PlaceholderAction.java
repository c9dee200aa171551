package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.telnetra.util.ImageUtils;

/**
 * Action whose handler exits the whole application through ImageUtils.
 */
public final class PlaceholderAction extends AbstractAction {

    public PlaceholderAction() {
    }

    public PlaceholderAction(String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageUtils.exitApplication();
    }
}
