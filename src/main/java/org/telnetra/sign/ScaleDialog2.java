/*
 * Modal dialog that edits the watermark opacity with a live slider and commits the panel's scale
 * type and value. Each slider move applies straight to the panel, so the preview updates at once.
 * The opacity found on opening is kept, so Cancel or closing the window puts it back. OK, or Enter
 * in the value field, only sets the option pane's value; propertyChange then validates the scale
 * value against the current scale type, writes the type and value to the panel and hides the
 * dialog. The two adapter classes send the close button and the first focus through the same path.
 */
package org.telnetra.sign;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnetra.language.MultiLanguage;

final class ScaleDialog2 extends JDialog implements ActionListener, ItemListener, WindowListener, PropertyChangeListener, ChangeListener {

    /**
     * -1 means no scaling, 0 a percentage, 1 a fixed width and 2 a fixed height; the constructor
     * replaces it with the panel's type, and only itemStateChanged changes it after that.
     */
    private int scaleType = -1;
    private String scaleInput = null;
    private JSlider slider;
    JTextField valueField;
    private SignPanel signPanel;
    JOptionPane optionPane;
    private String okText = MultiLanguage.translate("aphoto.btn.ok");
    private String cancelText = MultiLanguage.translate("aphoto.btn.cancel");
    private static int minOpacity = 0;
    private static int maxOpacity = 100;
    /**
     * This starts at 90, from (100 - 0) * 9 / 10, but the constructor overwrites it with the
     * panel's opacity before the slider is built.
     */
    private int sliderValue = (maxOpacity - minOpacity) * 9 / 10;
    /**
     * The panel's opacity when the dialog opened; Cancel and close put it back.
     */
    private int savedOpacity;

    public ScaleDialog2(JFrame parent, SignPanel signPanel) {
        super(parent, true);
        this.signPanel = signPanel;
        setTitle(MultiLanguage.translate("aphoto.transparencydialog.title"));
        Dimension size = new Dimension(450, 200);
        this.setPreferredSize(size);
        this.setSize(size);
        this.setResizable(false);

        sliderValue = signPanel.getOpacity();
        valueField = new JTextField(10);
        valueField.setText(signPanel.getScaleValue() + "");
        scaleType = signPanel.getScaleType();
        savedOpacity = sliderValue;

        slider = new JSlider(JSlider.HORIZONTAL, minOpacity, maxOpacity, sliderValue);
        slider.addChangeListener(this);
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        String msgString = MultiLanguage.translate("aphoto.transparencydialog.msg");
        Object[] array = {msgString, slider};
        Object[] options = {okText, cancelText};
        optionPane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION,
                null,
                options,
                options[0]);

        //Make this dialog display it.
        setContentPane(optionPane);

        //Handle window closing correctly.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Closing goes through ScaleDialogCloseAdapter, which sets the pane value so that
        // propertyChange handles it like Cancel; DO_NOTHING_ON_CLOSE keeps the window from hiding
        // before that happens.
        addWindowListener(new ScaleDialogCloseAdapter(this));

        //Ensure the text field always gets the first focus.
        addComponentListener(new ScaleDialogShownAdapter(this));

        //Register an event handler that reacts to option pane state changes.
        valueField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        // Enter in the value field is treated as pressing OK, and propertyChange reacts to the
        // resulting value change.
        optionPane.setValue(okText);
    }

    @Override
    public final void propertyChange(final PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Only value changes from this dialog's own pane, and only while the dialog is showing,
        // are handled.
        if (this.isVisible()
                && (e.getSource() == optionPane)
                && (JOptionPane.VALUE_PROPERTY.equals(prop)
                || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
            Object value = optionPane.getValue();
            // The reset below fires a second value change carrying UNINITIALIZED_VALUE; this
            // return stops that re-entry from being treated as Cancel.
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }

            //Reset the JOptionPane's value.
            //If you don't do this, then if the user
            //presses the same button next time, no
            //property change event will be fired.
            optionPane.setValue(
                    JOptionPane.UNINITIALIZED_VALUE);

            // Scale type starts from the panel's; with no item event it stays as it was.
            if (okText.equals(value)) {
                scaleInput = valueField.getText();
                if (validateInput()) {
                    signPanel.setScaleType(scaleType);
                    // The text is parsed as a double and then truncated, so "150.7" stores 150.
                    signPanel.setScaleValue((int) Double.parseDouble(scaleInput));
                    closeDialog();
                } else {
                    valueField.selectAll();
                    JOptionPane.showMessageDialog(this, MultiLanguage.translate("aphoto.scaledialog.input.invalid") + scaleInput, MultiLanguage.translate("aphoto.common.tryagain"), JOptionPane.ERROR_MESSAGE);
                    scaleInput = null;
                    valueField.requestFocusInWindow();
                }
            } else { //user closed dialog or clicked cancel
                scaleInput = null;
                // Any value other than the OK text lands here, including the Integer CLOSED_OPTION
                // set by the close adapter; the opacity reverts, but the scale settings stay as
                // they were.
                signPanel.setTransparency(savedOpacity);
                closeDialog();
            }

        }
    }

    /**
     * Hiding the modal dialog hands control back to the code that showed it; the text field is
     * cleared first.
     */
    private void closeDialog() {
        valueField.setText(null);
        this.setVisible(false);
    }

    @Override
    public final void itemStateChanged(final ItemEvent ie) {
        // Matches the item's text against the translated scale-type labels, ignoring case; text
        // that matches no label leaves scaleType unchanged.
        String item = ie.getItem().toString();
        if (item.equalsIgnoreCase(MultiLanguage.translate("aphoto.scale.type.noscale"))) {
            scaleType = -1;
        } else if (item.equalsIgnoreCase(MultiLanguage.translate("aphoto.scale.type.rate"))) {
            scaleType = 0;
        } else if (item.equalsIgnoreCase(MultiLanguage.translate("aphoto.scale.type.fixedwidth"))) {
            scaleType = 1;
        } else if (item.equalsIgnoreCase(MultiLanguage.translate("aphoto.scale.type.fixedheight"))) {
            scaleType = 2;
        }

    }

    /**
     * Returns false if the text does not parse as a number or is out of range for the current
     * type: above 0 and up to 1000 for a percentage, above 0 and up to 100000 for a fixed width or
     * height. With scaleType -1, any number that parses passes. For example, with type 0, "0" and
     * "1500" fail and "250" passes. A null text also fails, because parseDouble throws and the
     * catch covers every exception.
     */
    private boolean validateInput() {
        boolean valid = true;
        double value = 0;
        try {
            value = Double.parseDouble(scaleInput);
        } catch (Exception e) {
            valid = false;
        }
        if (this.scaleType == 0) {
            if (value <= 0 || value > 1000) {
                valid = false;
            }
        } else if (this.scaleType == 1) {
            if (value <= 0 || value > 100000) {
                valid = false;
            }
        } else if (this.scaleType == 2) {
            if (value <= 0 || value > 100000) {
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public final void windowOpened(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosing(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosed(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowIconified(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeiconified(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowActivated(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeactivated(final WindowEvent windowEvent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void stateChanged(final ChangeEvent ce) {
        JSlider src = (JSlider) ce.getSource();
        // The value is applied only when the drag ends, so the preview is redrawn once per move
        // rather than for each step; setTransparency also persists the value each time.
        if (!src.getValueIsAdjusting()) {
            sliderValue = src.getValue();
            signPanel.setTransparency(sliderValue);
        }
    }
}
