package org.telnetra.action;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.telnetra.ui.Controller;

public class ExportAction extends AbstractAction {

    public ExportAction() {
        super();
    }

    public ExportAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // onBrowse is given null; an IOException is only logged at SEVERE, and the user sees no
        // message.
        try {
            Controller.instance.getSignPanel().onBrowse(null);
        } catch (IOException ex) {
            Logger.getLogger(ExportAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
