package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.telnetra.core.Log;
import org.telnetra.language.ML;

/**
 * Bottom bar with a status message on the left and, while a task runs, a progress bar with a
 * cancel button on the right.
 */
public final class StatusBar extends JPanel implements ActionListener {

	public final static int      STATUS_NONE  = 0;
	public final static int      STATUS_ERROR = 1;

	private JLabel      statusLabel;
	private JPanel      progressPanel;
	private JProgressBar     progressBar;
	private JButton     cancelButton;

	/**
	 * 	Constructor
	 **/
	public StatusBar() {

		super();
		setBorder(new BevelBorder(BevelBorder.LOWERED));
		// getWidth() is still 0 at construction, so only the 25-pixel height matters here.
		setPreferredSize(new Dimension(getWidth(), 25));
		setLayout(new BorderLayout());
		// / Status Label
		statusLabel = new JLabel(ML.getInstance().translate("aphoto.common.statusbar"));
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		add(statusLabel, BorderLayout.WEST);
		// / Progress Bar
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel = new JPanel();
		// Stays hidden until setProgress receives a value from 0 to 99.
		progressPanel.setVisible(false);
		((FlowLayout) progressPanel.getLayout()).setVgap(-4);
		((FlowLayout) progressPanel.getLayout()).setHgap(0);
		progressPanel.add(progressBar);
		add(progressPanel, BorderLayout.EAST);
		// /Cancel Button
		cancelButton = new JButton("x");
		cancelButton.addActionListener(this);
		progressPanel.add(cancelButton);
	}

	/**
	 * Set Status
	 **/
	public final void setStatus(String message) {
		setStatus(message, STATUS_NONE);
	}

	/**
	 * Set Status
	 * 
	 * @param message
	 *            the message to be displayed
	 * @param status
	 *            the status (from following): STATUS_NONE, STATUS_ERROR
	 **/
	public final void setStatus(String message, int status) {

		if (statusLabel != null) {
			statusLabel.setText(message);
			// Any other status code keeps the label's previous colour.
			if (status == STATUS_NONE)
				statusLabel.setForeground(Color.BLACK);
			else if (status == STATUS_ERROR)
				statusLabel.setForeground(Color.RED);
		}
	}

	/**
	 * Set Progress's value
	 * 
	 * @param progress
	 *            value of progress bar
	 **/
	public final void setProgress(int progress) {
		// Only 0 to 99 shows the bar; 100 or any out-of-range value hides both the bar and the
		// cancel button.
		if (progress >= 0 && progress < 100) {
			progressBar.setValue(progress);
			progressPanel.setVisible(true);
		} else
			progressPanel.setVisible(false);
	}

	// Handle action performed
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The cancel button sets the sign panel's flag, which the running SignTask reads as cancel.
		if (ev.getSource() == cancelButton) {
			// Fire a cancel event
			Controller.instance.getSignPanel().cancelExport();
		} else
			Log.logError("AStatusBar: no used -> " + ev.getSource());
	}

}
