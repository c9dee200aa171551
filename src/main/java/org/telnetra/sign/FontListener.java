/*
 * Opens the font and colour dialog for the sign text. On first use it builds the dialog, registers
 * the panel as its listener and seeds it with the panel's current font and colour; later clicks
 * reuse the same dialog and centre it again.
 */
package org.telnetra.sign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontListener implements ActionListener {

    private SignPanel owner;

    FontListener(final SignPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        if (null == owner.fontDialog) {
            owner.fontDialog = new FontChooser(MainFrame.instance);
            owner.fontDialog.addListener(owner);
            owner.fontDialog.setChosenFont(owner.font);
            owner.fontDialog.setChosenColor(owner.color);
        }
        owner.fontDialog.setLocationRelativeTo(MainFrame.instance);
        owner.fontDialog.setVisible(true);
    }
}
