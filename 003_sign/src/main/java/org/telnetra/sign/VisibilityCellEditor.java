package org.telnetra.sign;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

import org.telnetra.tools.res.RM;

/**
 * Edits a project's visibility in place. The selected toggle (closed eye) means the project is
 * disabled.
 */
public final class VisibilityCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    private final JToggleButton toggle = new JToggleButton();
    
    private ProjectConfig currentConfig;

    public VisibilityCellEditor() {
        
        toggle.setIcon(RM.getInstance().getIcon("eye.opened"));
        toggle.setRolloverEnabled(false);
        toggle.setSelectedIcon(RM.getInstance().getIcon("eye.closed"));        
        toggle.addActionListener(this);     
    }

    @Override
    public Object getCellEditorValue() {
        // The value is the toggle button itself. The model's setValueAt only handles column 1, so
        // the change reaches the project through actionPerformed instead.
        return this.toggle;
    }

    @Override
    public Component getTableCellEditorComponent(JTable jtable, Object o, boolean bln, int row, int i2) {
        ProjectTableModel ptm = (ProjectTableModel) jtable.getModel();
        // The project is remembered for each edit, so the next click applies to this row.
        currentConfig = ptm.getProject(row);
        return toggle;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource() == toggle) {
            currentConfig.setEnabled(! toggle.isSelected());
        }
    }
    
}
