/*
 * Lets the user pick how photos are scaled and by how much, storing both in the AppHelper of the
 * ImageProject passed to setItem. The combo's index minus one is the scale type: -1 none, 0 rate,
 * 1 fixed width, 2 fixed height. A selection change writes the type, while ScaleDocumentListener
 * writes the size field's number as the scale value. isInputValid is the shared gate, checking the
 * field text against the range for the current type. item and settings stay null until setItem,
 * and listeners are added in an order that keeps startup events away from them.
 */
package org.telnetra.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import org.telnetra.core.AppHelper;
import org.telnetra.language.ML;

/**
 * 缩放参数设置
 */
public final class ScalePanel extends JPanel
        implements ItemListener, PropertyChangeListener {

    private ML messages = ML.getInstance();
    /**
     * Holds the combo's index minus one, the same encoding setItem relies on when it selects
     * getScaleType() + 1.
     */
    private int scaleType = -1;
    private String text = null;
    private JComboBox typeCombo;
    JFormattedTextField sizeField;
    ImageProject item;
    AppHelper settings;

    /**
     * 初始化
     */
    public ScalePanel() {
        this.setBorder(BorderFactory.createTitledBorder(
                messages.translate("aphoto.scaledialog.title")));
        // The label order fixes the index-to-type mapping, so it must stay none, rate, width,
        // height.
        String[] types = {
                messages.translate("aphoto.scale.type.noscale"),
                messages.translate("aphoto.scale.type.rate"),
                messages.translate("aphoto.scale.type.fixedwidth"),
                messages.translate("aphoto.scale.type.fixedheight")
        };

        this.typeCombo = new JComboBox(types);
        this.typeCombo.setSelectedIndex(0);
        this.sizeField = new JFormattedTextField(
                NumberFormat.getIntegerInstance());
        // The default text is set before the document listener is added, so it is not pushed into
        // settings, which stays null until setItem.
        this.sizeField.setText("100");
        this.sizeField.getDocument().addDocumentListener(
                new ScaleDocumentListener(this));
        this.add(this.typeCombo);
        this.add(this.sizeField);
        this.addComponentListener(new ScaleVisibilityAdapter(this));
        // This listener is added last, so the initial selection reaches neither settings nor item
        // while both are still null.
        this.typeCombo.addItemListener(this);
    }

    /**
     * Re-reads the field and, when the text passes isInputValid, stores the current scale type;
     * the value itself is left to ScaleDocumentListener.
     */
    @Override
    public final void propertyChange(PropertyChangeEvent pce) {
        this.text = this.sizeField.getText();
        if (this.isInputValid()) {
            settings.setScaleType(this.scaleType);
        }
    }

    /**
     * A combo fires a deselect for the old item and then a select for the new one, so this runs
     * twice per change; the select comes last and leaves the new type stored. A label that matches
     * none of the four keeps the previous type.
     */
    @Override
    public final void itemStateChanged(ItemEvent ie) {
        String name;
        name = ie.getItem().toString();
        if (name.equalsIgnoreCase(
                this.messages.translate("aphoto.scale.type.noscale"))) {
            this.scaleType = -1;
        } else if (name.equalsIgnoreCase(
                this.messages.translate("aphoto.scale.type.rate"))) {
            this.scaleType = 0;
        } else if (name.equalsIgnoreCase(
                this.messages.translate("aphoto.scale.type.fixedwidth"))) {
            this.scaleType = 1;
        } else if (name.equalsIgnoreCase(
                this.messages.translate("aphoto.scale.type.fixedheight"))) {
            this.scaleType = 2;
        }
        // Before setItem, or with an item without settings, there is nothing to store.
        if (this.settings == null) {
            return;
        }
        settings.setScaleType(this.scaleType);
        this.item.notifyObservers();
    }

    /**
     * 验证内容是否有效
     */
    final boolean isInputValid() {

        boolean valid = true;

        double val = 0.0;
        try {
            this.text = this.sizeField.getText();
            // The field's own format, so grouped text such as "5,000" reads as 5000.
            val = NumberFormat.getInstance().parse(this.text).doubleValue();
        } catch (Exception e) {
            valid = false;
        }

        if (this.scaleType != -1) {
            if (this.scaleType == 0) {
                if ((val <= 0.0) || (val > 1000.0)) {
                    valid = false;
                }
            } else if (this.scaleType == 1) {
                if ((val <= 0.0) || (val > 100000.0)) {
                    valid = false;
                }
            } else if ((this.scaleType == 2)
                    && ((val <= 0.0) || (val > 100000.0))) {
                valid = false;
            }
        }

        return valid;
    }

    public final void setItem(ImageProject item) {
        // item and settings are assigned first because setText and setSelectedIndex below fire
        // listeners that use both.
        this.item = item;
        this.settings = this.item.getSettings();
        if (this.settings != null) {
            // setText fires the document listener while scaleType still holds the previous type,
            // so the value is written back only if it fits that type's range.
            this.sizeField.setText(this.settings.getScaleValue() + "");
            this.typeCombo.setSelectedIndex(this.settings.getScaleType() + 1);
        }
    }

    /**
     * JPanel.setEnabled does not reach child components, so the combo and the field are switched
     * explicitly.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.typeCombo.setEnabled(enabled);
        this.sizeField.setEnabled(enabled);
    }
}
