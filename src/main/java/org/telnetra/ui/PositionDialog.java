package org.telnetra.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnetra.language.ML;

/**
 * Custom dialog for the setting text position of watermark
 *
 */
class PositionDialog extends JDialog
        implements ActionListener, ItemListener, PropertyChangeListener, ChangeListener {

    ML lang = ML.getInstance();
    private int scaleType = -1; //Scale value type
    private String inputText = null; //Input value
    private PositionChooserPanel chooser;
    JTextField inputField;
    SignPanel signPanel;
    JOptionPane optionPane;
    //Button text
    private String okText = lang.translate("aphoto.btn.ok");
    private String cancelText = lang.translate("aphoto.btn.cancel");
    /**
     * Defaults to 8, but the constructor overwrites it with the stored setting.
     */
    private int position = 8;

    /**
     * Class contructor
     *
     * @param aFrame Parent frame
     * @param sPanel Sign panel
     */
    public PositionDialog(JFrame aFrame, SignPanel sPanel) {
        // Modal: setVisible(true) blocks the caller until hideDialog runs.
        super(aFrame, true);
        signPanel = sPanel;

        this.setTitle(lang.translate("aphoto.positiondialog.title"));

        //Layout dialog
        Dimension dlgSize = new Dimension(350, 400);
        setPreferredSize(dlgSize);
        setSize(dlgSize);
        setResizable(false);

        //获取设置的水印位置
        position = signPanel.getSettings().getPosition();


        inputField = new JTextField(10);

        // Prefilled with the stored scale value; its type starts from the stored one too.
        inputField.setText("" + sPanel.getSettings().getScaleValue());
        scaleType = sPanel.getSettings().getScaleType();

        chooser = new PositionChooserPanel(this);

        //Create an array of the text and components to be displayed.
        String message = lang.translate("aphoto.positiondialog.msg");
        Object[] array = {message, chooser};

        // Create an array specifying the number of dialog buttons, 
        //and specify the text of the buttons.
        Object[] options = {okText, cancelText};

        optionPane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION,
                null,
                options,
                options[0]);
        setContentPane(optionPane);

        // Closing the window does nothing by itself. PositionDialogCloseAdapter routes the close
        // through the option pane so that propertyChange handles it like Cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new PositionDialogCloseAdapter(this));
        addComponentListener(new PositionDialogShownAdapter(this));

        //Register event handlers
        inputField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);

    }

    /**
     * Called after user clicks bottons
     *
     * @param e User event
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        //选中的位置

        int alignment = 8;

        // Indices run row by row from 0 at top left to 8 at bottom right. For example, center
        // right is row 1, column 2, giving 1*3+2 = 5. A source that matches no button keeps 8.
        if (e.getSource() == chooser.topLeftButton) {
            alignment = 0;
        } else if (e.getSource() == chooser.topCenterButton) {
            alignment = 1;
        } else if (e.getSource() == chooser.topRightButton) {
            alignment = 2;
        } else if (e.getSource() == chooser.centerLeftButton) {
            alignment = 3;
        } else if (e.getSource() == chooser.centerCenterButton) {
            alignment = 4;
        } else if (e.getSource() == chooser.centerRightButton) {
            alignment = 5;
        } else if (e.getSource() == chooser.bottomLeftButton) {
            alignment = 6;
        } else if (e.getSource() == chooser.bottomCenterButton) {
            alignment = 7;
        } else if (e.getSource() == chooser.bottomRightButton) {
            alignment = 8;
        }

        signPanel.setPosition(alignment);
    }

    /**
     * Captures the event when user closes the dialog
     *
     * @param e Property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        // Only value changes from this dialog's own option pane matter, and only while the dialog
        // is shown.
        if (isVisible() && (e.getSource() == optionPane)
                && (JOptionPane.VALUE_PROPERTY.equals(prop)
                || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
            Object value = optionPane.getValue();

            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                //ignore reset

                return;
            }

            // Reset the JOptionPane's value
            // If you don't do this then if the user presses the same button
            // next time no property change will be fired.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

            // Any other value, including the Cancel text and CLOSED_OPTION from the close adapter,
            // takes the else branch.
            if (okText.equals(value)) {

                inputText = inputField.getText();

                if (isInputValid()) {
                    signPanel.getSettings().setScaleType(scaleType);
                    // isInputValid has already parsed this same text, so this parse cannot fail.
                    // The cast drops the fraction, e.g. "250.7" stores 250.
                    signPanel.getSettings().setScaleValue((int) Double.parseDouble(inputText));
                    hideDialog();
                } else {
                    // text was invalid
                    inputField.selectAll();

                    JOptionPane.showMessageDialog(this,
                            lang.translate("aphoto.scaledialog.input.invalid") + inputText,
                            lang.translate("aphoto.common.tryagain"),
                            JOptionPane.ERROR_MESSAGE);

                    // On invalid input the dialog stays open and nothing is stored.
                    inputText = null;
                    inputField.requestFocusInWindow();
                }
            } else { // user closed dialog or clicked cancel
                inputText = null;
                hideDialog();
            }
        }
    }

    /**
     * Hide text dialog panel
     */
    private void hideDialog() {
        inputField.setText(null);

        setVisible(false);
    }

    /**
     * Called when change scale value.
     *
     * @param e Item event
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        String selectedItem = e.getItem().toString();

        // Labels are matched case-insensitively against the translated names; an unmatched item
        // leaves scaleType as it was.
        if (selectedItem.equalsIgnoreCase(lang.translate("aphoto.scale.type.noscale"))) {
            scaleType = -1;
            return;
        }
        if (selectedItem.equalsIgnoreCase(lang.translate("aphoto.scale.type.rate"))) {
            scaleType = 0;
            return;
        }
        if (selectedItem.equalsIgnoreCase(lang.translate("aphoto.scale.type.fixedwidth"))) {
            scaleType = 1;
            return;
        }
        if (selectedItem.equalsIgnoreCase(lang.translate("aphoto.scale.type.fixedheight"))) {
            scaleType = 2;
            return;
        }
    }

    /**
     * The state of the slider is changed
     *
     * @param ce Change event
     */
    @Override
    public void stateChanged(ChangeEvent ce) {
    }

    /**
     * Checks if input entered by a client is valid
     *
     * @return true if input value is valid and false otherwise
     */
    private boolean isInputValid() {
        boolean result = true;
        double val = 0;

        try {
            val = Double.parseDouble(inputText);

        } catch (Exception e) {
            // Unparsable text fails whatever the scale type.
            result = false;
        }

        // Accepted ranges: type -1 takes any number, type 0 takes above 0 up to 1000, and types 1
        // and 2 take above 0 up to 100000. For type 0, "0" and "1000.5" fail and "1000" passes.
        if (scaleType != -1) {
            if (scaleType == 0) {
                if (val <= 0 || val > 1000) {
                    result = false;
                }
            } else if (scaleType == 1) {
                if (val <= 0 || val > 100000) {
                    result = false;
                }
            } else if (scaleType == 2) {
                if (val <= 0 || val > 100000) {
                    result = false;
                }
            }
        }

        return result;
    }
}
