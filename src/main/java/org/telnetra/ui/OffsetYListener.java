/*
 * Keeps the sign panel's vertical offset in step with the Y text field by reparsing the field
 * after each insert, remove or attribute change in its document. It reaches the sign panel through
 * the chooser panel's dialog.
 */
package org.telnetra.ui;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class OffsetYListener implements DocumentListener {

    private JFormattedTextField field;
    private PositionChooserPanel chooser;

    OffsetYListener(PositionChooserPanel chooser, JFormattedTextField field) {

        this.chooser = chooser;
        this.field = field;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        updateOffset();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        updateOffset();
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        updateOffset();
    }

    /**
     * Empty text is ignored, so clearing the field keeps the last offset. Only text the formatter
     * accepts as valid is parsed, using the default-locale NumberFormat and truncating to int; for
     * example, "-40" becomes -40.
     */
    private void updateOffset() {
        String text = field.getText();

        if (text == null || text.equalsIgnoreCase("")) {
            return;
        }

        if (field.isEditValid()) {
            try {
                int val = NumberFormat.getInstance().parse(text).intValue();
                this.chooser.dialog.signPanel.setOffsetY(val);
            } catch (ParseException ex) {
                // A parse failure is logged under the PositionDialog logger and the offset is left
                // unchanged.
                Logger.getLogger(PositionDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
