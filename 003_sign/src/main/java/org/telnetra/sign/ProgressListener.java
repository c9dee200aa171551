package org.telnetra.sign;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProgressListener implements PropertyChangeListener {
	ProgressListener(final SignPanel signPanel) {
	}
	@Override
	public final void propertyChange(final PropertyChangeEvent evt) {

		// Only "progress" events are shown; SwingWorker sends them as an Integer from 0 to 100.
		if ("progress".equalsIgnoreCase(evt.getPropertyName())) {

			int progress = ((Integer) evt.getNewValue()).intValue();

			AppContext.instance.getStatusBar().showProgress(progress);

		}

	}
}
