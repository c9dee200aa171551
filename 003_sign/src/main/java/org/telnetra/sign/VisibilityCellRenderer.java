package org.telnetra.sign;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

import org.telnetra.tools.res.RM;

/**
 * One instance paints every cell. The selected state, an opened eye, mirrors the project's enabled
 * flag.
 */
public final class VisibilityCellRenderer extends JToggleButton implements TableCellRenderer {
    
    public VisibilityCellRenderer() {
        super();
        setOpaque(true);
        setRolloverEnabled(false);
        setIcon(RM.getInstance().getIcon("eye.closed"));
        setSelectedIcon(RM.getInstance().getIcon("eye.opened"));
        addActionListener(null);
    }
    
    @Override
    public final Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
        ProjectTableModel ptm = (ProjectTableModel) jtable.getModel();
        setSelected(ptm.getProject(i).isEnabled());
        return this;
    }
    
}
