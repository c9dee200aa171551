/*
 * Copies each bound "progress" value (name matched ignoring case) into the status bar when a
 * Controller exists, and logs it. Other property changes are ignored.
 */
package org.telnetra.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.telnetra.core.Log;

final class ProgressPropertyListener implements PropertyChangeListener {

	ProgressPropertyListener(SignPanel panel) {
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e) {
		if ("progress".equalsIgnoreCase(e.getPropertyName())) {
			// The new value must be a non-null Integer for this unboxing.
			int progress = (Integer) e.getNewValue();
			if (Controller.instance != null)
				Controller.instance
						.getStatusBar().setProgress(progress);
			Log.logMessage("==> " + progress);
		}
	}
}
