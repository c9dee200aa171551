/*
 * Sends the scale dialog's close button into its option pane by setting the value to
 * CLOSED_OPTION, which ScaleDialog2.propertyChange handles as Cancel.
 */
package org.telnetra.sign;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class ScaleDialogCloseAdapter extends WindowAdapter {

    private ScaleDialog2 dialog;

    ScaleDialogCloseAdapter(ScaleDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent we) {
        dialog.optionPane.setValue(new Integer(
                JOptionPane.CLOSED_OPTION));
    }
}
