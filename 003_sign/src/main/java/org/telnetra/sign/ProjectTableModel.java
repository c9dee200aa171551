package org.telnetra.sign;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

/**
 * Column 1 holds the project name. Every column reports JLabel as its class, and every cell is
 * editable.
 */
public final class ProjectTableModel extends AbstractTableModel {

    private ArrayList projects;

    ProjectTableModel() {
    }

    ProjectTableModel(ArrayList projects) {
        this.projects = projects;
    }

    @Override
    public final int getColumnCount() {
        return 2;
    }

    @Override
    public final int getRowCount() {
        return projects.size();
    }

    @Override
    public final Object getValueAt(int row, int col) {
        if (col == 1) {
            String value = getProject(row).getName();
            if (value == null || value.equalsIgnoreCase("")) {
                String fileName = getProject(row).toString();
                // The extension is stripped at the last dot only, so "photos.v2" becomes "photos".
                value = fileName.replaceFirst("[.][^.]+$", "");
            }
            return value;
        }

        // For any column other than 1 this is row * col, which for column 0 is always 0.
        return new Integer(row * col);
    }

    final ProjectConfig getProject(int row) {
        return (ProjectConfig) projects.get(row);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int column) {
        if (aValue == null) {
            return;
        }
        if (column == 1) {
            // Column 1 expects a JLabel. An empty label text leaves the name unchanged.
            JLabel label = (JLabel) aValue;
            if (label.getText() != null && !label.getText().equalsIgnoreCase("")) {
                ((ProjectConfig) projects.get(row)).getWatermark().setName(label.getText());
            }
        }
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return JLabel.class;
    }
}
