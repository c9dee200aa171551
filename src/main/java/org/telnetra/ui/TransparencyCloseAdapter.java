/*
 * Window listener for TransparencyDialog: closing the window sets the option pane's value to
 * CLOSED_OPTION, which the dialog treats like Cancel, restoring the transparency and hiding.
 */
package org.telnetra.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

 final class TransparencyCloseAdapter extends WindowAdapter {
     private TransparencyDialog dialog;

     TransparencyCloseAdapter(TransparencyDialog dialog)
     {
      super();
      this.dialog = dialog;
     }

     public final void windowClosing(WindowEvent e)
     {
      this.dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
     }
}
