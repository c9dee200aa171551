/*
 * Handles the registration dialog's logout button: a successful deactivation switches the dialog
 * back to its login card, while a failure leaves the card as it is and posts a translated failure
 * message to the main status bar.
 */
package org.telnetra.ui;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogoutListener implements ActionListener {

    private RegistrationDialog dialog1;

    LogoutListener(RegistrationDialog dialog) {
        super();
        this.dialog1 = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        if (RegistrationDialog.deactivate()) {
            CardLayout layout = (CardLayout) this.dialog1.cardPanel.getLayout();
            layout.show(this.dialog1.cardPanel, "login");
        } else {

            Controller.instance.getStatusBar().setStatus(dialog1.lang.translate("aphoto.lic.logout_fail"), 1);
        }
    }
}
