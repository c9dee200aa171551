/*
 * Modal dialog built around a JOptionPane that shows a message and a 0..100 slider for the owner
 * SignPanel's transparency, with OK and Cancel buttons. Moving the slider applies each settled
 * value to the owner at once, and savedValue keeps the value from opening time so Cancel or
 * closing the window can restore it. Button clicks, Enter in the text field and the close adapter
 * all end up as a change of the option pane's value, which propertyChange handles. On OK it also
 * checks the text field against the current scale type and, if the text is valid, writes the scale
 * type and value into the owner's settings before hiding.
 */
package org.telnetra.ui;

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

final class TransparencyDialog extends JDialog implements ActionListener, ItemListener, WindowListener, PropertyChangeListener, ChangeListener {

    private ML lang = ML.getInstance();
    private JSlider slider;
    private SignPanel owner;
    /**
     * The button labels double as the option pane's values, so propertyChange identifies OK by
     * comparing against okText.
     */
    private String okText = lang.translate("aphoto.btn.ok");
    private String cancelText = lang.translate("aphoto.btn.cancel");
    /**
     * Replaced in the constructor by the stored transparency. It is passed straight to the JSlider
     * constructor, which rejects values outside minValue..maxValue.
     */
    private int currentValue = 90;
    /**
     * The stored transparency when the dialog opened; Cancel puts it back.
     */
    private int savedValue;
    private static int minValue = 0;
    private static int maxValue = 100;

    public TransparencyDialog(JFrame frame, SignPanel signPanel) {
        super(frame, true);
        owner = signPanel;
        this.setTitle(lang.translate("aphoto.transparencydialog.title"));

        Dimension dim = new Dimension(450, 200);
        this.setPreferredSize(dim);
        this.setSize(dim);
        this.setResizable(false);
        // The stored transparency must lie within 0..100, or the slider construction below throws
        // IllegalArgumentException.
        this.currentValue = signPanel.getSettings().getTransparency();
        // Captured before any slider movement, since stateChanged pushes each value to the owner
        // immediately.
        this.savedValue = currentValue;

        inputField = new JTextField(10);
        // The text field starts with the stored scale value and scaleType with the stored type;
        // only itemStateChanged changes scaleType afterwards.
        inputField.setText("" + signPanel.getSettings().getScaleValue());
        scaleType = signPanel.getSettings().getScaleType();

        //Create the slider.
        slider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, currentValue);
        // Registered after the slider is built, so the initial value is not sent back to the
        // owner.
        slider.addChangeListener(this);

        //Turn on labels at major tick marks.
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        String message = lang.translate("aphoto.transparencydialog.msg");
        Object[] array = {message, slider};

        //Create an array of the button texts. 
        Object[] options = {okText, cancelText};

        //Create the JOptionPane. 
        optionPane = new JOptionPane(array,
        JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION, null,
        options, options[0]);

        //Make this dialog display it. 
        setContentPane(optionPane);

        //Handle window closing correctly. 
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the window does not close by itself; the adapter turns the
        // close request into a CLOSED_OPTION value that propertyChange handles as Cancel.
        addWindowListener(new TransparencyCloseAdapter(this));

        //Ensure the text field always gets the first focus. 
        addComponentListener(new TransparencyShownAdapter(this));

        //Register an event handler that reacts to option pane state changes. 
        inputField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    /**
     * The Enter key goes through propertyChange like the OK button, including validation.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        //Pressing Enter in the text field acts as OK. 
        optionPane.setValue(okText);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        // Only value changes from this pane are handled, and only while the dialog is visible, so
        // events after hiding are ignored.
        if (isVisible() && (e.getSource() == optionPane)
                && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
            Object value = optionPane.getValue();

            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                //ignore reset 
                return;
            }

            //Reset the JOptionPane's value, so that pressing the same
            //button again fires another property change event. 
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

            // value holds the pressed button's label, or CLOSED_OPTION from the close adapter;
            // anything other than okText is handled as cancel.
            if (okText.equals(value)) {
                inputText = inputField.getText();

                // No transparency write is needed on OK, since the slider has already applied its
                // value to the owner.
                if (isInputValid()) {
                    owner.getSettings().setScaleType(scaleType);
                    // The parsed number is truncated to an int, so 250.9 is stored as 250.
                    owner.getSettings().setScaleValue((int) Double.parseDouble(inputText));

                    hideDialog();
                } else {
                    // On invalid input the dialog stays open with the text selected for retyping.
                    inputField.selectAll();

                    JOptionPane.showMessageDialog(this,
                            lang.translate("aphoto.scaledialog.input.invalid") + inputText,
                            lang.translate("aphoto.common.tryagain"),
                            JOptionPane.ERROR_MESSAGE);

                    inputText = null;
                    inputField.requestFocusInWindow();
                }
            } else {
                //user closed dialog or clicked cancel; the opacity applied live is undone
                inputText = null;
                // Restores the transparency from opening time, undoing any live slider changes.
                owner.setTransparency(savedValue);
                hideDialog();
            }
        }
    }

    /**
     * Clears the text field before hiding, on both the OK and the cancel path.
     */
    private void hideDialog() {
        inputField.setText(null);
        setVisible(false);
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        String selection = ie.getItem().toString();

        // Maps a translated scale-type label, ignoring case, to its code from -1 to 2; a label
        // that matches none leaves scaleType unchanged.
        if (selection.equalsIgnoreCase(lang.translate("aphoto.scale.type.noscale"))) {
            scaleType = -1;
        } else if (selection.equalsIgnoreCase(lang.translate("aphoto.scale.type.rate"))) {
            scaleType = 0;
        } else if (selection.equalsIgnoreCase(lang.translate("aphoto.scale.type.fixedwidth"))) {
            scaleType = 1;
        } else if (selection.equalsIgnoreCase(lang.translate("aphoto.scale.type.fixedheight"))) {
            scaleType = 2;
        }
    }
    /**
     * -1 means no scale; 0, 1 and 2 select the ranges that isInputValid checks.
     */
    private int scaleType = -1;
    /**
     * Text read from the field when OK is pressed; reset to null after a failed check or a cancel.
     */
    private String inputText = null;
    /**
     * Package-private so TransparencyShownAdapter can focus the field and TransparencyCloseAdapter
     * can set the pane's value.
     */
    JTextField inputField;
    JOptionPane optionPane;

    /**
     * Unparseable text leaves number at 0.0 and returns false for every type. Type 0 allows (0,
     * 1000] and types 1 and 2 allow (0, 100000]; 1500 fails for type 0 and passes for type 1. Type
     * -1 accepts any parseable number.
     */
    private boolean isInputValid() {
        boolean ret = true;
        double number = 0.0;

        try {
            number = Double.parseDouble(inputText);
        } catch (Exception e) {
            ret = false;
        }

        if (scaleType != -1) {
            if (scaleType == 0) {
                if ((number <= 0) || (number > 1000.0)) {
                    ret = false;
                }
            } else if (scaleType == 1) {
                if ((number <= 0) || (number > 100000.0)) {
                    ret = false;
                }
            } else if (scaleType == 2) {
                if ((number <= 0) || (number > 100000.0)) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public final void windowOpened(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosing(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowClosed(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowIconified(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeiconified(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowActivated(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void windowDeactivated(WindowEvent we) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();

        // Skips events while the knob is still being dragged, so the owner receives only the
        // released value; it is applied at once and Cancel reverts it.
        if (!source.getValueIsAdjusting()) {
            currentValue = source.getValue();
            owner.setTransparency(currentValue);
        }
    }
}
