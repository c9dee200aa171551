/*
 * Opens the project home page in the system browser through AppHelper.openBrowser, using a fixed
 * URI built on each trigger. Only a URISyntaxException from building that URI is caught; it is
 * logged at SEVERE, nothing opens, and the user sees no message.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.telnetra.core.AppHelper;

/**
 * 
 * An action to open a browser and view project home page on the net.
 * 
 */
public class OpenHomepageAction extends AbstractAction {

    public OpenHomepageAction() {
        super();
    }

    public OpenHomepageAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        URI uri = null;
        try {
            uri = new URI("http://www.project-home.example/p/aphoto");
            AppHelper.openBrowser(uri);
        } catch (URISyntaxException ex) {
            Logger.getLogger(OpenHomepageAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
