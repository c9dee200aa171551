/*
 * Menu action that opens the product's order page in the system browser through
 * AppHelper.openBrowser.
 */
package org.telnetra.ui;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.telnetra.action.OpenHomepageAction;
import org.telnetra.core.AppHelper;

final class PurchaseAction extends AbstractAction {

    /**
     * The Controller argument isn't stored; only the text is passed on as the action's name.
     */
    PurchaseAction(Controller con, String aphotoCommonPurchase) {
        super(aphotoCommonPurchase);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {

            AppHelper.openBrowser(new URI("http://www.vendor.example/p/aphoto/order"));

        } catch (URISyntaxException ex) {
            // A bad URI is logged at SEVERE under the OpenHomepageAction logger, and nothing else
            // happens.
            Logger.getLogger(OpenHomepageAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
