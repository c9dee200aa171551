/*
 * Table cell renderer that draws a toggle button showing an open eye for enabled rows and a closed
 * eye for disabled ones.
 */
package org.telnetra.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

import org.telnetra.tools.res.RM;

public final class EyeToggleRenderer extends JToggleButton implements TableCellRenderer {

    public EyeToggleRenderer() {
        super();

        setOpaque(true);
        setRolloverEnabled(false);

        setIcon(RM.getInstance().getIcon("eye.closed"));
        setSelectedIcon(RM.getInstance().getIcon("eye.opened"));
        addActionListener(null);
    }

    @Override
    public final Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        FileTableModel model = (FileTableModel) table.getModel();

        // One button instance serves every cell, so its selected state must be set on each call
        // from the row's isEnabled; the cell value is ignored and the table's model must be a
        // FileTableModel, or the cast fails.
        this.setSelected(model.getRow(row).isEnabled());
        return this;
    }
}
