/*
 * Modal registration dialog with two cards, a login form and an account view with a logout button,
 * plus static helpers that activate or deactivate the license through a JSON request. The
 * constructor switches to the account card, filled with the edition and account from
 * LicenseManager, only when the current license is valid; otherwise the login card, added first,
 * stays visible. activate sends the account and an MD5 hash of the serial, then saves and reloads
 * whatever response parses; deactivate sends the stored account and serial and deletes the license
 * file on success. Both return true only when the response's result field equals success, ignoring
 * case.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.http.NoHttpResponseException;
import org.json.JSONObject;
import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.core.AppHelper;
import org.telnetra.core.LicenseManager;

public class RegistrationDialog extends JDialog {

    /**
     * lang and cardPanel are package-private because LogoutListener reads them to translate its
     * failure message and to switch back to the login card.
     */
    ML lang = ML.getInstance();
    LoginPanel loginPanel;
    JPanel cardPanel;
    private JPanel mainPanel;

    public RegistrationDialog(JFrame frame) {
        super(frame, true);
        this.setTitle(lang.translate("aphoto.common.reg"));
        this.setPreferredSize(new Dimension(300, 150));

        this.cardPanel = new JPanel(new CardLayout());

        this.loginPanel = new LoginPanel(new ActivateAction(this));
        this.mainPanel = new JPanel(new BorderLayout());

        // Placeholder texts, replaced below only when the license is valid.
        JLabel editionLabel = new JLabel("You get it.");
        JLabel accountLabel = new JLabel("Account: ");
        JPanel user = new JPanel();
        user.add(editionLabel);
        user.add(accountLabel);
        mainPanel.add(user, BorderLayout.CENTER);
        JButton logout = new JButton(lang.translate("aphoto.common.logout"));
        logout.addActionListener(new LogoutListener(this));
        mainPanel.add(logout, BorderLayout.SOUTH);

        cardPanel.add(loginPanel, "login");
        cardPanel.add(mainPanel, "main");

        if (LicenseManager.getInstance().isValid()) {
            editionLabel.setText(lang.translate("aphoto.common.edition") + ": " + LicenseManager.getInstance().getLicenseName());
            accountLabel.setText(lang.translate("aphoto.common.account") + ": " + LicenseManager.getInstance().getAccount());
            CardLayout layout = (CardLayout) cardPanel.getLayout();
            layout.show(cardPanel, "main");
        }

        this.setContentPane(cardPanel);
        this.pack();
        this.setResizable(false);
    }

    /**
     * Returns the account card instead of the card panel installed by setContentPane; Swing routes
     * this dialog's add calls through getContentPane, so they land on the account card.
     */
    @Override
    public Container getContentPane() {
        return this.mainPanel;
    }

    public static boolean activate(String acc, char[] sn) {
        String result = "fail";

        try {
            JSONObject object = new JSONObject();

            object.put("v", "0.1");
            object.put("swversion", Startup.version);
            // fp carries the MAC address reported by AppHelper.
            object.put("fp", AppHelper.getMacAddress());
            object.put("account", acc);
            object.put("sn", AppHelper.md5(new String(sn)));
            object.put("action", "active");

            Object errno;
            // SocketException must be caught before IOException, its superclass; it alone also
            // passes 201 to showError.
            String output = AppHelper.sendLicenseRequest(object.toString());

            // A body that is not JSON makes JSONObject throw JSONException, a RuntimeException
            // that none of the catches below handles, so it propagates to the caller.
            object = new JSONObject(output);

            object.opt("v");
            // A missing result leaves null, which makes the final comparison false.
            result = object.optString("result", null);

            // Errors are shown only for an errno that is present, non-empty and not 0; errno 5
            // passes 5 to showError, while a non-numeric errno only prints a stack trace.
            if (((errno = object.opt("errno")) != null)
                    && !errno.toString().equalsIgnoreCase("")
                    && !errno.toString().equalsIgnoreCase("0")) {
                try {
                    int e = Integer.parseInt(errno.toString());

                    Controller.instance.showError(e);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The response is saved and reloaded whenever it parsed, even when result is not
            // success or an errno was reported.
            LicenseManager.getInstance().saveLicense(output);
            LicenseManager.getInstance().loadLicense();

        } catch (SocketException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
            Controller.instance.showError(201);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        return "success".equalsIgnoreCase(result);
    }

    public static boolean deactivate() {
        String result = "fail";

        try {
            JSONObject object = new JSONObject();

            object.put("v", "0.1");
            object.put("swversion", Startup.version);
            object.put("fp", AppHelper.getMacAddress());
            object.put("account", LicenseManager.getInstance().getAccount());
            // The serial number is sent as LicenseManager holds it, without the MD5 step that
            // activate applies.
            object.put("sn", LicenseManager.getInstance().getSerialNumber());
            object.put("action", "inactive");

            String output;

            output = AppHelper.sendLicenseRequest(object.toString());
            object = new JSONObject(output);

            // The license file is deleted only on a success result; any other result leaves it in
            // place.
            if (((result = object.optString("result", null)) != null) && result.equalsIgnoreCase("success")) {
                LicenseManager.getInstance().deleteLicenseFile();
            }

        } catch (SocketException ex) {
            // Each catch sets result to fail, so any caught exception returns false; only
            // SocketException also passes 201 to showError.
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
            result = "fail";
            Controller.instance.showError(201);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
            result = "fail";
        } catch (NoHttpResponseException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
            result = "fail";
        } catch (IOException ex) {
            Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
            result = "fail";
        }

        return "success".equalsIgnoreCase(result);
    }
}
