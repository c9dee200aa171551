package org.telnetra.sign;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * 字体选择对话框。
 */
public final class FontChooser extends JDialog implements ActionListener {

	/**
	 * 序列化版本号。
	 */
	private static final long serialVersionUID = 4898886140328455961L;
	/**
	 * Created in the constructor. It holds FontChooserListener entries, and each entry is notified
	 * once per confirm.
	 */
	private Vector listeners = null;

	private JColorChooser colorChooser;
	private JComboBox fontBox;
	private JCheckBox boldBox;
	private JCheckBox italicBox;
	/**
	 * Package-visible so FontSizeKeyListener can read the typed size.
	 */
	JTextField sizeField;
	private JLabel previewLabel;
	private Font font = new Font("Song", Font.PLAIN, 12);
	private Color color = Color.BLACK;
	/**
	 * The working copy that the preview is built from. It is package-visible so
	 * FontSizeKeyListener can update the size directly.
	 */
	SimpleAttributeSet attributes;
	private static String[] fontFamilies;
	static {
		// Any failure here, errors included, falls back to the three logical font families that
		// every Java runtime provides.
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

			fontFamilies = ge.getAvailableFontFamilyNames();
			// Sorted so the combo box lists families alphabetically, and combo index positions
			// depend on this order.
			Arrays.sort(fontFamilies);
		} catch (Throwable t) {
			fontFamilies = new String[3];
			fontFamilies[0] = "Serif";
			fontFamilies[1] = "SansSerif";
			fontFamilies[2] = "Monospaced";
		}
	}

	/**
	 * 构造字体选择器。
	 * @param frame 框架
	 */
	public FontChooser(final Frame frame) {
		// The dialog is modal, so showing it blocks the caller until confirm or cancel hides it.
		super(frame, "Font Chooser", true);
		setSize(540, 450);
		listeners = new Vector();
		attributes = new SimpleAttributeSet();
		this.addWindowListener(new FontChooserCloseListener(this));
		Container container = getContentPane();
		JPanel panel = new JPanel();
		fontBox = new JComboBox(fontFamilies);
		// Index 1 is whichever family sorts second, so it is not a fixed font.
		fontBox.setSelectedIndex(1);
		fontBox.addActionListener(this);
		sizeField = new JTextField("12", 4);
		sizeField.setHorizontalAlignment(SwingConstants.RIGHT);
		sizeField.addActionListener(this);
		boldBox = new JCheckBox("Bold");
		// The attributes start empty, so they pick up this bold state only when a control fires an
		// action event.
		boldBox.setSelected(true);
		boldBox.addActionListener(this);
		italicBox = new JCheckBox("Italic");
		italicBox.addActionListener(this);
		panel.add(fontBox);
		panel.add(new JLabel(" Size: "));
		panel.add(sizeField);
		panel.add(boldBox);
		panel.add(italicBox);
		container.add(panel, BorderLayout.NORTH);
		sizeField.addKeyListener(new FontSizeKeyListener(this));
		colorChooser = new JColorChooser(Color.black);
		colorChooser.getSelectionModel().addChangeListener(
				new ColorChangeListener(this));
		container.add(colorChooser, BorderLayout.CENTER);
		JPanel previewPane = new JPanel(new BorderLayout());
		previewLabel = new JLabel("Here's a sample of this font.");
		previewLabel.setForeground(colorChooser.getColor());
		previewPane.add(previewLabel, BorderLayout.CENTER);
		JButton okButton = new JButton("Ok");
		okButton.addActionListener(new OkButtonListener(this));
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CancelButtonListener(this));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		previewPane.add(buttonPanel, BorderLayout.SOUTH);
		previewPane.setMinimumSize(new Dimension(100, 100));
		previewPane.setPreferredSize(new Dimension(100, 100));
		container.add(previewPane, BorderLayout.SOUTH);
	}

	/**
	 * Overrides actionPerformed() in ActionListener. Invoked when the font
	 * family, size, bold or italic control changes; copies the selection into
	 * the attributes and updates the preview.
	 * 
	 * @param event
	 *            The ActionEvent to be stepped
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Every control event copies all four properties, not just the one that fired. A
		// non-numeric size leaves the size as it was.
		if (!StyleConstants.getFontFamily(attributes).equals(
				fontBox.getSelectedItem())) {
			StyleConstants.setFontFamily(attributes,
					(String) fontBox.getSelectedItem());
		}
		try {
			if (StyleConstants.getFontSize(attributes) != Integer.parseInt(sizeField
					.getText())) {
				StyleConstants.setFontSize(attributes, Integer.parseInt(sizeField
						.getText()));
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
		updatePreview();
	}

	/**
	 * Update the preview sample to show the font the user has selected.
	 */
	protected final void updatePreview() {
		String family = StyleConstants.getFontFamily(attributes);
		boolean bold = StyleConstants.isBold(attributes);
		boolean italic = StyleConstants.isItalic(attributes);
		int size = StyleConstants.getFontSize(attributes);
		// Font.BOLD and Font.ITALIC are separate bits, so adding them equals OR-ing them. With
		// both set the style is 3.
		int style = (bold ? Font.BOLD : 0) + (italic ? Font.ITALIC : 0);
		// This local font shadows the field. Only confirm copies the preview font into the field.
		Font font = new Font(family, style, size);
		previewLabel.setFont(font);
	}

	/**
	 * Refresh the color displayed in the preview sample to use the color user
	 * has selected.
	 */
	protected final void refreshPreviewColor() {
		previewLabel.setForeground(colorChooser.getColor());
		previewLabel.repaint();
	}

	/**
	 * Returns the font user has selected.
	 * @return 字形
	 */
	public final Font getChosenFont() {
		// Keeps its initial or last set value until confirm copies the preview font into it.
		return font;
	}

	/**
	 * Sets the specified font to be chosen by default.
	 * @param chosenFont 字形
	 */
	public final void setChosenFont(final Font chosenFont) {
		// The family reaches the attributes and the combo box only when it differs from the
		// current one.
		font = chosenFont;
		if (!StyleConstants.getFontFamily(attributes).equals(font.getFamily())) {
			StyleConstants.setFontFamily(attributes, font.getFamily());
			fontBox.setSelectedItem(font.getFamily());
		}
		previewLabel.setFont(font);
		sizeField.setText(font.getSize() + "");
		boldBox.setSelected(font.isBold());
		italicBox.setSelected(font.isItalic());
		updatePreview();
		// Reapplied after updatePreview so the preview shows chosenFont exactly, whatever size or
		// style the attributes still hold.
		previewLabel.setFont(font);
		sizeField.setText(font.getSize() + "");
	}

	/**
	 * Returns the color user has selected.
	 * @return 颜色
	 */
	public final Color getChosenColor() {
		return color;
	}

	/**
	 * Sets the default specified color that should be selected when this dialog
	 * box pops up
	 * @param chosenColor 颜色
	 */
	public final void setChosenColor(final Color chosenColor) {
		// Only the preview and the chooser change here. getChosenColor returns the old value until
		// confirm.
		previewLabel.setForeground(chosenColor);
		colorChooser.setColor(chosenColor);
		refreshPreviewColor();
	}

	/**
	 * When user has specified a font, and hit the "Ok" button, this method will
	 * be called. It hides the dialog box and after doing some necessary
	 * housekeeping, it dispatches notice to all the registered listener
	 * objects.
	 */
	public final void confirm() {
		// Copy info off onto permanent storages.
		font = previewLabel.getFont();
		// Read back from the preview label, so the confirmed font and color are whatever the
		// preview last showed.
		color = previewLabel.getForeground();

		// Dismiss the dialog.
		this.setVisible(false);

		// Notify all the registered parties.
		if (listeners != null) {
			// Listeners run after the dialog is hidden, and getChosenFont and getChosenColor
			// already return the confirmed values.
			Enumeration enumeration = listeners.elements();
			while (enumeration.hasMoreElements()) {
				FontChooserListener listener = (FontChooserListener) enumeration
						.nextElement();
				listener.onFontChosen();
			}
		}
	}

	/**
	 * When user hits the "Cancel" button, this method will be called.
	 */
	public final void cancel() {
		// Clear out info stored in permanent storage.
		font = new Font("", Font.PLAIN, 12);
		// Cancel notifies no listener, and the stored font and color are replaced with defaults.
		color = Color.BLACK;
		this.setVisible(false);
	}

	/**
	 * 添加监听器。
	 * @param listener 字形选择监听器
	 */
	public final void addListener(final FontChooserListener listener) {
		// Make sure there's a list here to put it in.
		if (listeners == null) {
			return;
		}

		// Duplicates are ignored, so a listener added twice is still notified only once per
		// confirm.
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}
}
