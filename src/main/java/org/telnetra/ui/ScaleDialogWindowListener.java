/*
 * Turns a window-close request into a CLOSED_OPTION value on the dialog's option pane;
 * propertyChange sees a value other than the OK label and hides the dialog as a cancel.
 */
package org.telnetra.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class ScaleDialogWindowListener extends WindowAdapter {
    private ScaleDialog dialog;

    ScaleDialogWindowListener(ScaleDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent we) {
        dialog.optionPane.setValue(new Integer(
                JOptionPane.CLOSED_OPTION));
    }
}
