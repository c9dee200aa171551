/*
 * Shows the about box: an information dialog with the frame icon, a localized title, and an HTML
 * body that puts Startup.version above the localized about message. The ML message table is
 * fetched once, when the action is created.
 */
package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.tools.res.RM;

public final class AboutAction extends AbstractAction {
    private ML language = ML.getInstance();

    public AboutAction() {
    }

    public AboutAction(String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent evt) {
        String title = language.lookup("frame.about.title");
        JOptionPane.showMessageDialog(null,
                "<html><body><p>Version: " + Startup.version + "</p>" + language.lookup("frame.about.message") +
                "<body></html>", title, JOptionPane.INFORMATION_MESSAGE,RM.getInstance().getIcon("frame.icon"));
    }
}
