/*
 * When a JList selection settles, shows the first selected PhotoFile in the owning SignPanel and
 * ignores adjusting events. The source must be a JList of PhotoFile items, or the casts throw
 * ClassCastException.
 */
package org.telnetra.ui;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {

	private SignPanel owner;

	TableSelectionListener(SignPanel panel) {
		owner = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		boolean valueIsAdjusting = lse.getValueIsAdjusting();
		if (!valueIsAdjusting) {
			JList list = (JList) lse.getSource();
			Object[] selectedValues = list.getSelectedValues();
			if (selectedValues != null && selectedValues.length > 0) {
				PhotoFile pFile = (PhotoFile) selectedValues[0];
					owner.showPhoto(pFile);
			}
		}
	}
}
