package org.telnetra.sign;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PhotoSelectionListener implements ListSelectionListener {
	private SignPanel signPanel;
	PhotoSelectionListener(final SignPanel value) {
		signPanel = value;
	}
	@Override
	public final void valueChanged(final ListSelectionEvent e) {
		boolean adjust = e.getValueIsAdjusting();

		// Waits until the selection stops adjusting. Only the first selected photo is loaded; a
		// load failure is logged and the preview keeps its old image.
		if (!adjust) {
			JList list = (JList) e.getSource();
			int selections[] = list.getSelectedIndices();
			Object selectionValues[] = list.getSelectedValues();
			if (selectionValues != null && selectionValues.length > 0) {
				PhotoEntry photo = (PhotoEntry)selectionValues[0];

				try {
					signPanel.previewPanel.loadImage(
							photo.getFile().getPath()
					);
				} catch (IOException ex) {
					Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
				}


			}
		}
	}
}
