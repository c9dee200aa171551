/*
 * Runs activation from RegistrationDialog's login card: after both fields are checked,
 * RegistrationDialog.activate contacts the server, and a true result switches the card panel to
 * the main card, while false keeps login showing with an inline error.
 */
package org.telnetra.ui;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Activate handler. An empty account or key shows an error without contacting the server.
 */
final class ActivateAction extends AbstractAction {

    private RegistrationDialog dialog1;

    ActivateAction(RegistrationDialog dialog) {
        super();
        this.dialog1 = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        // Clears the previous attempt's message before any outcome is shown.
        dialog1.loginPanel.setError("");

        // Only fully empty strings count as missing; spaces pass.
        if (this.dialog1.loginPanel.getAccount().equalsIgnoreCase("")
                || new String(this.dialog1.loginPanel.getPassword()).equalsIgnoreCase("")) {
            Controller.instance.showError(0x66);
        } else if (RegistrationDialog.activate(this.dialog1.loginPanel.getAccount(), this.dialog1.loginPanel.getPassword())) {
            CardLayout layout = (CardLayout) this.dialog1.cardPanel.getLayout();
            layout.show(this.dialog1.cardPanel, "main");
            this.dialog1.loginPanel.setError("");
        } else {
            System.out.println("FAILED");
            this.dialog1.loginPanel.setError("x: Active failed please try again.");
        }
    }
}
