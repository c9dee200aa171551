/*
 * A modal dialog that edits the output settings in ProjectManager: scale type, scale value,
 * scale-before-sign and output image format. The constructor loads the current values and shows
 * the preview image's size. The combo boxes update scaleType and imageFormat as the user picks,
 * while the scale-first checkbox writes to ProjectManager at once. OK, or Enter in the size field,
 * validates the size text, stores everything and reloads the preview when scaling changed. Cancel
 * or closing the window hides the dialog without storing type, value or format. Both paths run
 * through propertyChange on the embedded JOptionPane.
 */
package org.telnetra.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.telnetra.core.Log;
import org.telnetra.core.ProjectManager;
import org.telnetra.language.ML;

final class ScaleDialog extends JDialog
        implements
        ActionListener,
        ItemListener,
        PropertyChangeListener {

    private ML language = ML.getInstance();
    // image scale type
    /**
     * scale image or not; -1 not scaling; 0 rate ; 1 fixed width; 2: fixed
     * height;
     */
    private int scaleType = -1;
    // output format index: 0 jpg, 1 png, 2 gif, 3 bmp
    private int imageFormat = 1;
    /**
     * Text read from sizeField when OK was pressed; reset to null after a rejection or cancel.
     */
    private String scaleInput = null;
    private JComboBox scaleTypeBox;
    /**
     * Package-visible so ScaleDialogComponentListener can focus it.
     */
    JTextField sizeField;
    private JCheckBox scaleFirstBox;
    private JComboBox formatBox;
    private SignPanel signPanel;
    /**
     * Package-visible so ScaleDialogWindowListener can set its value on close.
     */
    JOptionPane optionPane;
    /**
     * Button labels; propertyChange compares the pane's value with okText to tell OK from every
     * other outcome.
     */
    private String okText = language.translate("aphoto.btn.ok");
    private String cancelText = language.translate("aphoto.btn.cancel");
    /**
     * Whether the latest checkbox toggle changed ProjectManager's stored flag; one of the reasons
     * OK reloads the preview.
     */
    private boolean scaleFirstChanged = false;

    public ScaleDialog(JFrame parent, SignPanel signPanel) {
        super(parent, true);
        this.signPanel = signPanel;
        setTitle(language.translate("aphoto.output.settings.dialog.title"));
        Dimension dlgSize = new Dimension(450, 280);
        this.setPreferredSize(dlgSize);
        this.setSize(dlgSize);
        String[] contents = {
            language.translate("aphoto.scale.type.noscale"),
            language.translate("aphoto.scale.type.rate"),
            language.translate("aphoto.scale.type.fixedwidth"),
            language.translate("aphoto.scale.type.fixedheight")};
        scaleTypeBox = new JComboBox(contents);
        // load scale type from ProjectManager;
        scaleType = ProjectManager.getInstance().getScaleType();
        // The combo index is scaleType + 1, since scaleType runs from -1 to 2; fixed width (1)
        // selects entry 2.
        scaleTypeBox.setSelectedIndex(scaleType + 1);
        // load scale value from ProjectManager
        sizeField = new JTextField(10);
        sizeField.setText(""+ProjectManager.getInstance().getScaleValue());
        scaleFirstBox = new JCheckBox(language.translate("aphoto.scaledialog.checkbox.scalefirst"));
        scaleFirstBox.setSelected(ProjectManager.getInstance().isScaleBeforeSign());
        String[] formats = { "jpg", "png", "gif", "bmp" };
        imageFormat = ProjectManager.getInstance().getOutputFormat();
        formatBox = new JComboBox(formats);
        // The format index is also the combo index, matching the order of the formats array.
        formatBox.setSelectedIndex(imageFormat);
        // Listeners are added after setSelectedIndex, so the initial selections don't trigger
        // itemStateChanged.
        formatBox.addItemListener(this);
        JPanel formatPanel = new JPanel();
        formatPanel.add(formatBox);
        formatPanel.setBorder(BorderFactory.createTitledBorder(language.translate("aphoto.output.settings.imageformat.border.title")));
        String notice = language.translate("aphoto.scaledialog.notice");
        // scaling image size
        BufferedImage bi = signPanel.getPreview().getImage();
        // With no preview image, the size shows as 0x0.
        int sWidth = 0;
        int sHeight = 0;
        if(bi != null){
            sWidth = bi.getWidth();
            sHeight = bi.getHeight();
        }
        String imgSize = language.translate("aphoto.scaledialog.imgsize") + sWidth + "x" + sHeight;
        Object[] dialogContent = {
            notice, imgSize, scaleTypeBox, sizeField, scaleFirstBox, formatPanel
        };
        Object[] options = {okText, cancelText};
        // The custom options array replaces the YES_NO buttons, so the buttons carry the OK and
        // Cancel labels, with OK as the default.
        optionPane = new JOptionPane(
                dialogContent,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION,
                null,
                options,
                options[0]);
        setContentPane(optionPane);
        // Closing does nothing by itself; ScaleDialogWindowListener turns it into a CLOSED_OPTION
        // value that propertyChange treats as cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ScaleDialogWindowListener(this));
        // request focus for size field
        addComponentListener(new ScaleDialogComponentListener(this));
        // initialize listeners
        scaleTypeBox.addItemListener(this);
        sizeField.addActionListener(this);
        scaleFirstBox.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The checkbox is saved straight away, so the change stays even if the user then cancels.
        if(e.getSource() == scaleFirstBox){
            scaleFirstChanged = ProjectManager.getInstance().setScaleBeforeSign(scaleFirstBox.isSelected());
            return;
        }
        // Any other action, that is Enter in sizeField, acts like pressing OK.
        optionPane.setValue(okText);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Only value changes from this pane while the dialog is visible are handled.
        if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
            Object value = optionPane.getValue();
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            // Ensure next propertyChange event will not be ignored.
            // This statement will cause another propertyChange event to be fired,
            // but that's okay, since we ignore all of them.
            // If we did NOT set the value to JOptionPane.UNINITIALIZED_VALUE,
            // then the second time we clicked the same button,
            // we wouldn't get any propertyChange events at all.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            if (okText.equals(value)) {
                scaleInput = sizeField.getText();
                if (validateInput()) {
                    boolean scaleTypeChanged = ProjectManager.getInstance().setScaleType(scaleType);
                    // Truncates to int, so "2.7" is stored as 2.
                    boolean scaleValueChanged = ProjectManager.getInstance().setScaleValue((int)Double.parseDouble(scaleInput));
                    // The format is stored on every OK, whether or not it changed.
                    ProjectManager.getInstance().setOutputFormat(imageFormat);
                    // Only a scaling change reloads the preview: reloadImage re-reads and rescales
                    // the file, then the overlay is rebuilt for the new size.
                    if(scaleFirstChanged || scaleValueChanged || scaleTypeChanged){
                        this.signPanel.getPreview().reloadImage();
                        this.signPanel.getPreview().rebuildOverlay();
                    }
                    hideDialog();
                } else {
                    // invalid input
                    sizeField.selectAll();
                    // The dialog stays open after the message, and the selected text can be typed
                    // over.
                    JOptionPane.showMessageDialog(
                            this,
                            language.translate("aphoto.scaledialog.input.invalid") + scaleInput,
                            language.translate("aphoto.common.tryagain"),
                            JOptionPane.ERROR_MESSAGE);
                    scaleInput = null;
                    sizeField.requestFocusInWindow();
                }
            } else { // user closed dialog or clicked cancel
                scaleInput = null;
                hideDialog();
            }
        }
    }

    private void hideDialog() {
        // Clears the size text before hiding.
        sizeField.setText(null);
        setVisible(false);
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if(event == null || event.getSource() == null){
            Log.logError("itemStateChanged: null");
            return;
        }
        // Matches the chosen label against the translated labels, ignoring case; an unmatched
        // label leaves the old value. JComboBox sends the deselect event for the old item before
        // the select event for the new one, and the state is not checked, so the select event sets
        // the final value.
        String item = event.getItem().toString();
        if (event.getSource() == scaleTypeBox) {
            // clicked scale type
            if (item.equalsIgnoreCase(language.translate("aphoto.scale.type.noscale"))) {
                scaleType = -1;
            } else if (item.equalsIgnoreCase(language.translate("aphoto.scale.type.rate"))) {
                scaleType = 0;
            } else if (item.equalsIgnoreCase(language.translate("aphoto.scale.type.fixedwidth"))) {
                scaleType = 1;
            } else if (item.equalsIgnoreCase(language.translate("aphoto.scale.type.fixedheight"))) {
                scaleType = 2;
            }
        } else if (event.getSource() == formatBox) {
            // image format
            if (item.equalsIgnoreCase("jpg")) {
                imageFormat = 0;
            } else if (item.equalsIgnoreCase("png")) {
                imageFormat = 1;
            } else if (item.equalsIgnoreCase("gif")) {
                imageFormat = 2;
            } else if (item.equalsIgnoreCase("bmp")) {
                imageFormat = 3;
            }
        }
    }

    /**
     * validate user input
     * 
     * @return true for valid input, otherwise false.
     */
    private boolean validateInput() {
        boolean ok = true;
        // check input
        double value = 0;
        try {
            // Unparseable text, including empty or null, fails validation and leaves value at 0.
            value = Double.parseDouble(scaleInput);
        } catch (Exception e) {
            ok = false;
        }
        // With no scaling, any number passes and only a parse failure rejects. A rate must be
        // above 0 and at most 1000, and a width or height above 0 and at most 100000. For example,
        // 0 or -5 fails, 1000 passes as a rate, and 1000.5 fails as a rate.
        if (scaleType != -1) {
            if (scaleType == 0) {
                // rate
                if (value <= 0 || value > 1000) {
                    ok = false;
                }
            } else if (scaleType == 1) {
                // width
                if (value <= 0 || value > 100000) {
                    ok = false;
                }
            } else if (scaleType == 2) {
                // height
                if (value <= 0 || value > 100000) {
                    ok = false;
                }
            }
        }
        return ok;
    }
}
