package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.telnetra.ui.Controller;

public final class SaveAction extends AbstractAction {
    
    public SaveAction() {
    }
    
    public SaveAction(String text, Icon icon){
        super(text, icon);
    }
    
    /**
     * Saving goes through the controller's sign panel, so Controller.instance must be non-null when
     * this fires.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        Controller.instance.getSignPanel().export();
    }
}
