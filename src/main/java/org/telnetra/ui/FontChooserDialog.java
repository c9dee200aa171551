/*
 * Modal dialog for picking a font family, size, bold and italic style, a text color and an
 * optional background color, previewed on a sample label. The family box, size field and three
 * check boxes all report to actionPerformed, which copies the controls into the shared attribute
 * set and then rebuilds the sample from it. The two color choosers report through their change
 * listeners straight to the sample. The sample is where the results come from: apply copies its
 * font and colors into the result fields, hides the dialog and notifies registered listeners,
 * while cancel resets the results to fixed values. The getters therefore return what the last
 * apply, cancel or setSampleFont stored, not the live controls.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.telnetra.language.ML;

public final class FontChooserDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 4898886140328455961L;
    /**
     * Refreshable2 instances notified by apply in registration order; addListener keeps out
     * duplicates, compared by equals.
     */
    private Vector listeners = null;
    private JTabbedPane tabs;
    private JColorChooser textColorChooser;
    private JColorChooser backgroundChooser;
    private JComboBox fontFamilyBox;
    private JCheckBox boldBox;
    private JCheckBox italicBox;
    private JCheckBox backgroundBox;
    JTextField sizeField;
    private JLabel sample;
    /**
     * Family, size, bold and italic as last copied from the controls; StyleConstants returns its
     * defaults for keys not yet set, so the comparisons in actionPerformed also work on the empty
     * set.
     */
    SimpleAttributeSet attributes;
    /**
     * Result font, changed only by setSampleFont, apply and cancel; until one of those runs
     * getSampleFont returns this preset.
     */
    private Font font = new Font("Song", Font.PLAIN, 12);
    /**
     * Result colors, changed only by apply and cancel; setSelectedForeground and
     * setSelectedBackground update the preview, not these fields.
     */
    private Color foreground = Color.BLACK;
    private Color background = Color.YELLOW;
    /**
     * Sorted names of the installed font families, filled once when the class loads and shared by
     * all instances.
     */
    private static String[] fontFamilies;

    static {
        try {
            GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
            fontFamilies = e.getAvailableFontFamilyNames();
            Arrays.sort(fontFamilies);
        } catch (Throwable t) {
            // Any failure while querying the graphics environment falls back to the three logical
            // family names.
            fontFamilies = new String[]{"Serif", "SansSerif", "Monospaced"};
        }
    }

    public FontChooserDialog(Frame frame) {
        super(frame, "Font Chooser", true);
        this.setSize(612, 450);
        listeners = new Vector();
        attributes = new SimpleAttributeSet();
        addWindowListener(new FontChooserCloseAdapter(this));
        Container contentPane = getContentPane();
        JPanel top = new JPanel();
        fontFamilyBox = new JComboBox(fontFamilies);
        // Preselects index 1, which with the fallback names is SansSerif; a list with fewer than
        // two names makes this throw.
        fontFamilyBox.setSelectedIndex(1);
        fontFamilyBox.addActionListener(this);
        sizeField = new JTextField("12", 4);
        sizeField.setHorizontalAlignment(JTextField.RIGHT);
        sizeField.addActionListener(this);
        boldBox = new JCheckBox("Bold");
        // The box starts ticked, but attributes only pick up bold once a control fires
        // actionPerformed; until then the sample keeps the label's own font.
        boldBox.setSelected(true);
        boldBox.addActionListener(this);
        italicBox = new JCheckBox("Italic");
        italicBox.addActionListener(this);
        backgroundBox = new JCheckBox("background");
        backgroundBox.addActionListener(this);
        top.add(fontFamilyBox);
        top.add(new JLabel(" Size: "));
        top.add(sizeField);
        top.add(boldBox);
        top.add(italicBox);
        top.add(backgroundBox);
        contentPane.add(top, BorderLayout.NORTH);
        sizeField.addKeyListener(new FontSizeKeyListener(this));
        textColorChooser = new JColorChooser(Color.black);
        textColorChooser.getSelectionModel().addChangeListener(new TextColorListener(this));
        // Starts on yellow to match the background field and the sample's initial color.
        backgroundChooser = new JColorChooser(Color.YELLOW);
        backgroundChooser.getSelectionModel().addChangeListener(new BackgroundColorListener(this));
        tabs = new JTabbedPane();
        // Only the text-color tab is added here; setBackgroundTabVisible adds and removes the
        // background tab as the box toggles.
        tabs.add(ML.getInstance().translate("aphoto.common.color"), textColorChooser);
        contentPane.add(tabs, BorderLayout.CENTER);
        JPanel bottom = new JPanel(new BorderLayout());
        sample = new JLabel("Here's a sample of this font.");
        sample.setForeground(textColorChooser.getColor());
        sample.setOpaque(true);
        // The sample starts yellow although the background box is unticked; the first
        // refreshBackground clears it.
        sample.setBackground(Color.yellow);
        bottom.add(sample, BorderLayout.CENTER);
        JButton ok = new JButton("Ok");
        ok.addActionListener(new OkButtonListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new CancelListener(this));
        JPanel bottomButtons = new JPanel();
        bottomButtons.add(ok);
        bottomButtons.add(cancel);
        bottom.add(bottomButtons, BorderLayout.SOUTH);
        bottom.setMinimumSize(new Dimension(100, 100));
        bottom.setPreferredSize(new Dimension(100, 100));
        contentPane.add(bottom, BorderLayout.SOUTH);
    }

    /**
     * Runs on every action, so the background tab may be added while already present; JTabbedPane
     * removes an existing tab for the same component before inserting, so one background tab
     * remains, placed last.
     */
    private void setBackgroundTabVisible(boolean visible) {
        if (visible) {
            tabs.add(ML.getInstance().translate("aphoto.common.bgcolor"), backgroundChooser);
        } else {
            tabs.remove(backgroundChooser);
        }
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Each property is written only when it differs from its control, so repeated events leave
        // the set unchanged.
        if (!StyleConstants.getFontFamily(attributes).equals(fontFamilyBox.getSelectedItem())) {
            StyleConstants.setFontFamily(attributes, (String) fontFamilyBox.getSelectedItem());
        }

        // Size text that is not a whole number leaves the size as it was.
        try {
            // The text is parsed twice, once to compare and once to store; for text 18 over a
            // stored 12 the size becomes 18.
            if (StyleConstants.getFontSize(attributes) != Integer.parseInt(sizeField.getText())) {
                StyleConstants.setFontSize(attributes, Integer.parseInt(sizeField.getText()));
            }
        } catch (NumberFormatException e) {
            // Non-numeric input keeps the size.
        }

        if (StyleConstants.isBold(attributes) != boldBox.isSelected()) {
            StyleConstants.setBold(attributes, boldBox.isSelected());
        }

        if (StyleConstants.isItalic(attributes) != italicBox.isSelected()) {
            StyleConstants.setItalic(attributes, italicBox.isSelected());
        }

        // The background box's state is read here rather than from the event, so the tab and
        // sample background are resynced on every action.
        setBackgroundTabVisible(backgroundBox.isSelected());
        refreshBackground();
        // Must run after the attribute writes above so the sample uses the values just stored.
        refreshSample();
    }

    protected final void refreshSample() {
        String name = StyleConstants.getFontFamily(attributes);
        boolean bold = StyleConstants.isBold(attributes);
        boolean italic = StyleConstants.isItalic(attributes);
        int size = StyleConstants.getFontSize(attributes);
        // Adds the style bits; bold and italic together give 0 + 1 + 2 = 3, the same value as
        // Font.BOLD | Font.ITALIC.
        int style = Font.PLAIN + (bold ? Font.BOLD : Font.PLAIN) + (italic ? Font.ITALIC : Font.PLAIN);
        Font lastFont = new Font(name, style, size);
        sample.setFont(lastFont);

        // Re-applies the chosen background only while the box is ticked; when unticked,
        // refreshBackground has already cleared it.
        if (backgroundBox.isSelected() && (backgroundChooser.getColor() != null)) {
            sample.setBackground(backgroundChooser.getColor());
        }
    }

    /**
     * Called by TextColorListener on each change of the text chooser and by setSelectedForeground.
     */
    protected final void refreshForeground() {
        sample.setForeground(textColorChooser.getColor());
        sample.repaint();
    }

    /**
     * Called by BackgroundColorListener, actionPerformed and the setters; a null background makes
     * the label take its parent's background, which is how an unticked box shows no color of its
     * own.
     */
    protected final void refreshBackground() {
        if (backgroundBox.isSelected()) {
            sample.setBackground(backgroundChooser.getColor());
        } else {
            sample.setBackground(null);
        }

        sample.repaint();
    }

    /**
     * Returns the result font, not the font the sample currently shows.
     */
    public final Font getSampleFont() {
        return font;
    }

    public final void setSampleFont(Font f) {
        font = f;

        // Only the family is copied into attributes; size and style go to the controls below.
        if (!StyleConstants.getFontFamily(attributes).equals(font.getFamily())) {
            StyleConstants.setFontFamily(attributes, font.getFamily());
            fontFamilyBox.setSelectedItem(font.getFamily());
        }

        sample.setFont(font);
        sizeField.setText("" + font.getSize());
        // setSelected on a check box fires no action event, so these ticks do not reach attributes
        // by themselves.
        boldBox.setSelected(font.isBold());
        italicBox.setSelected(font.isItalic());
        refreshSample();
        // refreshSample rebuilt the sample font from attributes, whose size and style this method
        // does not write, so f is set again to make the sample show exactly the requested font.
        sample.setFont(f);
        sizeField.setText(font.getSize() + "");
    }

    public final Color getSelectedForeground() {
        return foreground;
    }

    /**
     * Updates the preview and the chooser but not the foreground result, which only apply and
     * cancel set.
     */
    public final void setSelectedForeground(Color c) {
        sample.setForeground(c);
        textColorChooser.setColor(c);
        refreshForeground();
    }

    public final Color getSelectedBackground() {
        return background;
    }

    /**
     * A null color unticks the box and removes the background tab, so refreshBackground clears the
     * sample; a non-null color ticks the box and shows c.
     */
    public final void setSelectedBackground(Color c) {
        sample.setBackground(c);
        backgroundChooser.setColor(c);
        backgroundBox.setSelected(c != null);
        setBackgroundTabVisible(c != null);
        refreshBackground();
    }

    /**
     * The results are read from the sample, so they reflect whatever it shows at the moment OK is
     * pressed; the background is null while its box is unticked. Listeners are notified after the
     * dialog hides.
     */
    public final void apply() {
        font = sample.getFont();
        foreground = sample.getForeground();
        background = backgroundBox.isSelected() ? sample.getBackground() : null;
        setVisible(false);

        // Listeners run after all three results are stored, so each refresh can read the new
        // values through the getters.
        if (listeners != null) {
            Enumeration iter = listeners.elements();

            while (iter.hasMoreElements()) {
                ((Refreshable2) iter.nextElement()).refresh();
            }
        }
    }

    public final void cancel() {
        // Resets the results to fixed values rather than to those held when the dialog opened, and
        // notifies no listener.
        font = new Font("", Font.PLAIN, 12);
        foreground = Color.BLACK;
        background = Color.YELLOW;
        setVisible(false);
    }

    public final void addListener(Refreshable2 listener) {
        if (listeners == null) {
            return;
        }

        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    final boolean isBackgroundSelected() {
        return backgroundBox.isSelected();
    }

    /**
     * Check-box setSelected fires no action event, so the tab and sample background are updated
     * here directly.
     */
    final void setBackgroundSelected(boolean selected) {
        backgroundBox.setSelected(selected);
        setBackgroundTabVisible(selected);
        refreshBackground();
    }
}
