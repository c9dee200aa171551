package org.telnetra.sign;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.telnetra.language.MultiLanguage;

/**
 * 
 * 比例选择对话框。
 * 
 * @see JDialog
 * 
 */
final class ScaleDialog extends JDialog 
		implements ActionListener, ItemListener, PropertyChangeListener {

	/**选择的类型*/
	private int scaleType = -1;
	/**输入框中的文本*/
	private String inputText = null;

	private JComboBox typeBox;
	/**
	 * Package-visible so ScaleDialogShownListener can give it focus.
	 */
	JTextField valueField;
	private SignPanel signPanel;
	/**
	 * Package-visible so ScaleDialogCloseListener can set a value when the window closes.
	 */
	JOptionPane optionPane;

	/**
	 * These labels are also the values the option pane reports, so propertyChange compares against
	 * these strings.
	 */
	private String okText = MultiLanguage.translate("aphoto.btn.ok");
	private String cancelText = MultiLanguage.translate("aphoto.btn.cancel");

	/**
	 * 构造比例选择对话框。
	 * @param frame 主框架
	 * @param panel 签名面板
	 */
	public ScaleDialog(final JFrame frame, final SignPanel panel) {
		// The dialog is modal, so MainFrame.showScaleDialog blocks until resetAndHide.
		super(frame, true);
		this.signPanel = panel;

		this.setTitle(MultiLanguage.translate("aphoto.scaledialog.title"));
		Dimension dim = new Dimension(450, 180);
		this.setPreferredSize(dim);
		this.setSize(dim);
		this.setResizable(false);
		String[] options = { MultiLanguage.translate("aphoto.scale.type.noscale"),
				MultiLanguage.translate("aphoto.scale.type.rate"),
				MultiLanguage.translate("aphoto.scale.type.fixedwidth"),
				MultiLanguage.translate("aphoto.scale.type.fixedheight") };
		this.typeBox = new JComboBox(options);
		// Scale types run from -1 to 2 and combo indexes from 0 to 3, hence the +1; fixed width
		// (1) selects index 2. This is set before the item listener is added, so scaleType starts
		// from the panel's type too.
		this.typeBox.setSelectedIndex(panel.getScaleType() + 1);
		this.scaleType = panel.getScaleType();

		this.valueField = new JTextField(10);
		this.valueField.setText(panel.getScaleValue() + "");

		String notice = MultiLanguage.translate("aphoto.scaledialog.notice");
		BufferedImage img = panel.getPreview().getImage();
		// A size of 0x0 is shown when the preview has no image.
		int width = 0, height = 0;
		if (img != null) {
			width = img.getWidth();
			height = img.getHeight();
		}
		String imgSize = MultiLanguage.translate("aphoto.scaledialog.imgsize") + width + "x"
				+ height;

		Object[] array = { notice, imgSize, typeBox, valueField };

		// 显示按钮.
		Object[] optionMsg = { okText, cancelText };

		// The custom options replace YES/NO, so getValue returns one of the two label strings.
		this.optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, optionMsg, optionMsg[0]);
		this.setContentPane(this.optionPane);
		// A window close goes through the option pane, via ScaleDialogCloseListener, instead of
		// hiding the dialog directly.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new ScaleDialogCloseListener(this));

		// Ensure the text field always gets the first focus.
		this.addComponentListener(new ScaleDialogShownListener(this));

		// Register an event handler that reacts to option pane state changes.
		this.typeBox.addItemListener(this);
		this.valueField.addActionListener(this);
		this.optionPane.addPropertyChangeListener(this);
	}

	/** Pressing Enter in the text field acts as the OK button. */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Takes the same path as a click on Ok.
		this.optionPane.setValue(this.okText);
	}

	/** This method reacts to state changes in the option pane. */
	@Override
	public final void propertyChange(final PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// The visibility check drops events that arrive once the dialog is hidden.
		if (this.isVisible() && (e.getSource() == this.optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = this.optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			this.optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// OK pressed.
			if (this.okText.equals(value)) {
				this.inputText = this.valueField.getText();
				boolean isValueValid = this.validateInput();

				if (isValueValid) {
					this.signPanel.setScaleType(this.scaleType);
					// Fractions are truncated toward zero, so 150.9 is stored as 150.
					this.signPanel.setScaleValue((int) Double.parseDouble(this.inputText));
					this.resetAndHide();
				} else {
					// Text was invalid.
					this.valueField.selectAll();
					
					String tips = MultiLanguage
							.translate("aphoto.scaledialog.input.invalid") + this.inputText;
					String title = MultiLanguage.translate("aphoto.common.tryagain");
					
					JOptionPane.showMessageDialog(this, tips, title, JOptionPane.ERROR_MESSAGE);
					
					this.inputText = null;
					this.valueField.requestFocusInWindow();
				}
			} else {
				// Both Cancel and a window close (value Integer -1) land here.
				this.inputText = null;
				this.resetAndHide();
			}
		}
	}

	/** Reset the text field on the JOptionPane and hiding the dialog box */
	private void resetAndHide() {
		this.valueField.setText(null);
		this.setVisible(false);
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// Matches on the translated labels, so these keys must be the same ones used for the combo
		// entries.
		String selection = e.getItem().toString();
		String none = MultiLanguage.translate("aphoto.scale.type.noscale");
		String rate = MultiLanguage.translate("aphoto.scale.type.rate");
		String width = MultiLanguage.translate("aphoto.scale.type.fixedwidth");
		String height = MultiLanguage.translate("aphoto.scale.type.fixedheight");
		
		if (selection.equalsIgnoreCase(none)) {
			this.scaleType = -1;
		} else if (selection.equalsIgnoreCase(rate)) {
			this.scaleType = 0;
		} else if (selection.equalsIgnoreCase(width)) {
			this.scaleType = 1;
		} else if (selection.equalsIgnoreCase(height)) {
			this.scaleType = 2;
		}
	}

	/**
	 * 验证输入的数值是否合法。
	 * @return true - 输入的是大于0且限定大小的数, false - 其它
	 */
	private boolean validateInput() {
		// Unparseable text always fails. With scaleType -1 any number passes. Rate must be in (0,
		// 1000], and width or height in (0, 100000].
		boolean isValid = true;
		double val = 0.0;

		try {
			val = Double.parseDouble(this.inputText);
		} catch (Exception ex) {
			isValid = false;
		}

		if (this.scaleType != -1) {
			if (this.scaleType == 0) {
				// 按百分比.
				if (val <= 0 || val > 1000) {
					isValid = false;
				}
			} else if (this.scaleType == 1) {
				// 按宽度.
				if (val <= 0 || val > 100000) {
					isValid = false;
				}
			} else if (this.scaleType == 2) {
				// 按高度.
				if (val <= 0 || val > 100000) {
					isValid = false;
				}
			}
		}

		return isValid;
	}
}
