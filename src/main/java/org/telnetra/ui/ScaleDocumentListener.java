/*
 * Pushes each edit of a ScalePanel's size field into the bound AppHelper's scale value, then
 * notifies the observers of the panel's ImageProject. The listener reaches straight into the
 * panel's package-private sizeField, settings and item. It leaves the range check to
 * panel.isInputValid, which also depends on the panel's current scaleType. It needs setItem to
 * have run so that settings is not null; ScalePanel sets its default text before adding the
 * listener, so that first text is never pushed.
 */
package org.telnetra.ui;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the size field into the scale value on every edit. The text must be non-empty, accepted
 * by the field's integer formatter and in range for the current scale type. All three events run
 * the same steps.
 */
final class ScaleDocumentListener implements DocumentListener {

    /**
     * The panel whose fields every callback reads and writes; it is fixed at construction.
     */
    private ScalePanel panel;

    ScaleDocumentListener(final ScalePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void insertUpdate(DocumentEvent de) {
        String val;
        val = this.panel.sizeField.getText();
        if (val != null) {
            if (!val.equalsIgnoreCase("")) {
                if (this.panel.sizeField.isEditValid()) {
                    // isInputValid also records the text in the panel. With scale type -1 any
                    // parsable number passes; with the other types the value must also fit that
                    // type's range.
                    if (this.panel.isInputValid()) {
                                try {
                                    // Parsed with the default locale's number format and truncated
                                    // by intValue, so where '.' is the decimal mark a reading of
                                    // 2.9 would be stored as 2.
                                    int num = NumberFormat.getInstance().
                                            parse(val).intValue();
                        this.panel.settings.setScaleValue(num);
                        // Observers are told only after the new value is stored, so they read the
                        // new number.
                        this.panel.item.notifyObservers();
                    } catch (ParseException ex) {
                                    // A parse failure is only logged; the stored scale value keeps
                                    // its previous number.
                                    Logger.getLogger(PositionPanel.class.
                                            getName()).
                                            log(Level.SEVERE, null, ex);
                                }

                }

                }
            }
        }
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        String val;
        val = this.panel.sizeField.getText();
        if (val != null) {
            // Deleting all the text stops here, so clearing the field leaves the last stored value
            // in place.
            if (!val.equalsIgnoreCase("")) {
                if (this.panel.sizeField.isEditValid()) {
                    if (this.panel.isInputValid()) {
                                try {
                                    int num = NumberFormat.getInstance().
                                            parse(val).intValue();
                        this.panel.settings.setScaleValue(num);
                        this.panel.item.notifyObservers();
                    } catch (ParseException ex) {
                                    Logger.getLogger(PositionPanel.class.
                                            getName()).
                                            log(Level.SEVERE, null, ex);
                                }

                }

                }
            }
        }
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        String val;
        val = this.panel.sizeField.getText();
        if (val != null) {
            if (!val.equalsIgnoreCase("")) {
                if (this.panel.sizeField.isEditValid()) {
                    if (this.panel.isInputValid()) {
                                try {
                                    int num = NumberFormat.getInstance().
                                            parse(val).intValue();
                        this.panel.settings.setScaleValue(num);
                        this.panel.item.notifyObservers();
                    } catch (ParseException ex) {
                                    Logger.getLogger(PositionPanel.class.
                                            getName()).
                                            log(Level.SEVERE, null, ex);
                                }

                }

                }
            }
        }
    }
}
