package org.telnetra.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

import org.telnetra.tools.res.RM;

/**
 * Editor for the visibility column: an eye toggle whose selected, closed-eye state disables the
 * project of the row being edited.
 */
public final class ToggleCellEditor extends AbstractCellEditor implements
		ActionListener, TableCellEditor {
	private final JToggleButton visibilityToggle = new JToggleButton();
	private ImageProject selectedProject;

	public ToggleCellEditor() {
		visibilityToggle.setIcon(
				RM.getInstance().getIcon("eye.opened"));
		visibilityToggle.setRolloverEnabled(false);
		visibilityToggle.setSelectedIcon(
				RM.getInstance().getIcon("eye.closed"));
		visibilityToggle.addActionListener(this);
	}

	/**
	 * Gets the cell's editor value.
	 * 
	 * @return the visibilityToggle
	 */
	@Override
	public final Object getCellEditorValue() {
		// The editor value is the toggle button itself, not a Boolean.
		return visibilityToggle;
	}

	/**
	 * Gets the table cell editor component.
	 * 
	 * @param table
	 *            the table
	 * @param value
	 *            the value
	 * @param isSelected
	 *            the is selected
	 * @param rowIndex
	 *            the row index
	 * @param vColIndex
	 *            the column index
	 * @return the table cell editor component
	 */
	@Override
	public final Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, final int rowIndex,
			int vColIndex) {
		FileTableModel tableModel = (FileTableModel) table.getModel();
		// Remembers the row's project that the next toggle click applies to.
		this.selectedProject = tableModel.getRow(rowIndex);
		visibilityToggle.setSelected(!selectedProject.isEnabled());
		return visibilityToggle;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == visibilityToggle) {
			// Selected means hidden, so the project is enabled only while the toggle is not
			// selected.
			selectedProject.setEnabled(!visibilityToggle.isSelected());
		}
	}
}
