package org.telnetra.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.telnetra.language.MultiLanguage;
import org.telnetra.main.Startup;

public final class AboutAction extends AbstractAction {

	public AboutAction() {
	}

	public AboutAction(final String titleSource) {
		super(titleSource);
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		String title = MultiLanguage.lookupText("frame.about.title");

		StringBuilder sb = new StringBuilder();
		sb.append("<html><body>");
		// The version comes first as its own paragraph. The localized message text is then
		// appended as raw HTML after it.
		sb.append("<p>").append(Startup.version).append("</p>");
		sb.append(MultiLanguage.lookupText("frame.about.message"));
		sb.append("<body></html>");

		JOptionPane.showMessageDialog(null, sb.toString(), title, JOptionPane.INFORMATION_MESSAGE);
	}

}
