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

import org.telnetra.language.ML;

/**
 * allows user to change transparency by slider
 */
@SuppressWarnings("serial")
final class TransparencyDialog extends JDialog
        implements ActionListener, ItemListener, WindowListener, PropertyChangeListener,
        ChangeListener {

    private ML language = ML.getInstance();
    /**
     * -1 means no scale; 0, 1 and 2 are rate, fixed width and fixed height, matching isValidInput
     * and itemStateChanged.
     */
    private int scaleType = -1;
    private String input = null;
    private JSlider slider;
    JTextField inputField;
    private SignPanel owner;
    JOptionPane optionPane;
    private String okText = language.getString("aphoto.btn.ok");
    private String cancelText = language.getString("aphoto.btn.cancel");
    private static int minValue = 0;
    private static int maxValue = 100;
    private int transparency = 90;

    public TransparencyDialog(JFrame parent, SignPanel owner) {
        super(parent, true);
        this.owner = owner;
        setTitle(language.getString("aphoto.transparencydialog.title"));
        Dimension dialogDim = new java.awt.Dimension(450, 200);
        setPreferredSize(dialogDim);
        setSize(dialogDim);
        this.setResizable(false);
        transparency = owner.getWatermark().getTransparency();
        inputField = new JTextField(10);
        inputField.setText(owner.getWatermark().getScaleValue() + "");

        // The slider starts at the current watermark transparency, within 0 to 100.
        slider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, transparency);
        slider.addChangeListener(this);

        //Turn on labels at major tick marks.
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        String msg = language.getString("aphoto.transparencydialog.msg");
        Object[] array = {msg, slider};
        Object[] options = {okText, cancelText};
        optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        setContentPane(optionPane);
        // The close button must not hide the dialog directly; TransparencyDialogCloseListener
        // routes it through the option pane like Cancel.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new TransparencyDialogCloseListener(this));
        addComponentListener(new TransparencyDialogShownListener(this));
        inputField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    // <editor-fold defaultstate="collapsed" desc=" Implemented Methods ">
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Pressing Enter in the input field acts like the OK button.
        optionPane.setValue(okText);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Value changes while the dialog is hidden are ignored.
        boolean isVisible = this.isVisible();

        if (isVisible && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
            Object o = optionPane.getValue();
            // Resetting the value fires another change event, and that event ends here.
            if (o == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            //Reset the JOptionPane's value. If you don't do this, then if the user presses the same button next time, no property change event will be fired.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

            if (okText.equals(o)) {
                input = inputField.getText();
                if (isValidInput()) {
                    owner.getWatermark().setScaleType(scaleType);
                    // The parsed value is truncated toward zero, so "12.7" is stored as 12.
                    owner.getWatermark().setScaleValue((int) Double.parseDouble(input));
                    closeDialog();
                } else { //text was invalid
                    inputField.selectAll();
                    JOptionPane.showMessageDialog(TransparencyDialog.this, language.getString("aphoto.scaledialog.input.invalid")
                            + input, language.getString("aphoto.common.tryagain"), JOptionPane.ERROR_MESSAGE);
                    input = null;
                    inputField.requestFocusInWindow();
                }
            } else { //user closed dialog or clicked cancel
                // Cancel leaves the watermark's scale settings untouched.
                input = null;
                closeDialog();
            }
        }
    }
// </editor-fold>     

    private void closeDialog() {
        inputField.setText(null);
        setVisible(false);
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        String value = evt.getItem().toString();
        // Items are matched against the localized labels. An unmatched label leaves scaleType as
        // it was.
        if (value.equalsIgnoreCase(language.getString("aphoto.scale.type.noscale"))) {
            scaleType = -1;
        } else if (value.equalsIgnoreCase(language.getString("aphoto.scale.type.rate"))) {
            scaleType = 0;
        } else if (value.equalsIgnoreCase(language.getString("aphoto.scale.type.fixedwidth"))) {
            scaleType = 1;
        } else if (value.equalsIgnoreCase(language.getString("aphoto.scale.type.fixedheight"))) {
            scaleType = 2;
        }
    }

    /**
     * Text that does not parse always fails. Rate must be in (0, 1000], and fixed width and height
     * in (0, 100000]. No-scale accepts any number.
     */
    private boolean isValidInput() {
        boolean result = true;
        double v = 0;
        try {
            v = Double.parseDouble(input);
        } catch (Exception ex) {
            result = false;
        }
        if (scaleType == -1) {//no scale
        } else if (scaleType == 0) {//scale ratio
            if (v <= 0 || v > 1000) {
                result = false;
            }
        } else if (scaleType == 1) {//fixed width
            if (v <= 0 || v > 100000) {
                result = false;
            }
        } else if (scaleType == 2) {//fixed height
            if (v <= 0 || v > 100000) {
                result = false;
            }
        }
        return result;
    }

    // <editor-fold defaultstate="collapsed" desc=" java.awt.event.WindowListener Methods ">
    @Override
    public final void windowOpened(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosed(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowIconified(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeiconified(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowActivated(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeactivated(WindowEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }// </editor-fold>

    @Override
    public final void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // Only the final value after a drag is applied. It goes to the owner at once, so Cancel
        // does not undo it.
        if (!source.getValueIsAdjusting()) {
            transparency = (int) source.getValue();
            owner.setTransparency(transparency);
        }
    }
}//TransparencyDialog
