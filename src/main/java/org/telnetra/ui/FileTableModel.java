/*
 * Shows a list of ImageProject entries as two columns, with every cell editable and reported as
 * JLabel class. Column 1 yields the project's display name, and column 0 yields an Integer of row
 * times column, which is 0 there. Edits to column 1 copy a JLabel's non-empty text into the
 * project's settings name.
 */
package org.telnetra.ui;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

/**
 * 	Table model listing the image projects
 **/
public final class FileTableModel extends AbstractTableModel {

	/**
	 * Must hold only ImageProject objects. The no-argument constructor leaves it null, and
	 * getRowCount needs it set.
	 */
	private ArrayList rows;

	FileTableModel() {
	}

	FileTableModel(ArrayList list) {
		rows = list;
	}

	@Override
	public final int getColumnCount() {
		return 2;
	}

	@Override
	public final int getRowCount() {
		return rows.size();
	}

	@Override
	public final Object getValueAt(int row, int column) {
		if (column == 1) {
			String name;
			if ((name = ((ImageProject) rows.get(row)).getName()) == null
					|| name.equalsIgnoreCase("")) {
				name = ((ImageProject) rows.get(row)).toString();
				// Strips the last extension, so "photos.v2.jpg" becomes "photos.v2", while a name
				// with no dot is kept whole.
				name = name.replaceFirst("[.][^.]+$", "");
			}
			return name;
		}
		return new Integer(row * column);
	}

	final ImageProject getRow(int row) {
		return (ImageProject) rows.get(row);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public final void setValueAt(Object value, int row, int column) {
		if (value == null)
			return;

		// Only column 1 is stored, and the value must be a JLabel. A null or empty label text
		// leaves the current name in place.
		if (column == 1) {
			JLabel label = (JLabel) value;
			String name;
			if ((name = label.getText()) != null
					&& !name.equalsIgnoreCase("")) {
				((ImageProject) rows.get(
						row)).getSettings()
								.setName(label.getText());
			}
		}
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
			return JLabel.class;
	}
}
