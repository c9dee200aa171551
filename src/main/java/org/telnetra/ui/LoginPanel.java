/*
 * Builds a single-row login form with an instruction label, account and serial fields, a login
 * button driven by the given action, and a red error label. Callers read the entered account and
 * serial through the getters and report failures with setError.
 */
package org.telnetra.ui;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.telnetra.language.ML;

public final class LoginPanel extends JPanel {

    private JLabel accountLabel;
    private JTextField accountField;
    private JLabel serialLabel;
    private JPasswordField serialField;
    private JButton loginButton;
    private JLabel errorLabel;

    public LoginPanel(AbstractAction action) {
        this.setLayout(new FlowLayout());
        accountLabel = new JLabel("Account");
        accountField = new JTextField(15);
        serialLabel = new JLabel("Serial No.");
        serialField = new JPasswordField(15);
        loginButton = new JButton(action);
        // Lets the button act as a root pane's default button if a container makes it the default.
        loginButton.setDefaultCapable(true);
        errorLabel = new JLabel("");
        errorLabel.setForeground(Color.RED);
        // The button text comes from the action's command key, not its name, and is trimmed. If
        // that value is null or blank, "Log in" is used instead; for example, " Sign in " becomes
        // "Sign in".
        String btnText = (String) action.getValue(Action.ACTION_COMMAND_KEY);
        if (btnText == null || (btnText = btnText.trim()).equals("")) {
            btnText = "Log in";
        }
        loginButton.setText(btnText);

        add(new JLabel(ML.getInstance().translate("aphoto.lic.text.enter")));
        add(accountLabel);
        add(accountField);
        add(serialLabel);
        add(serialField);
        add(loginButton);
        add(errorLabel);

    }

    public final String getAccount() {
        return accountField.getText();
    }

    /**
     * The serial is read from a password field, so it comes back as a char array rather than a
     * String.
     */
    public final char[] getPassword() {
        return serialField.getPassword();
    }

    public final void setError(String text) {
        errorLabel.setText(text);
    }
}
