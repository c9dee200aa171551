/*
 * Swing panel for choosing a position on a 3 by 3 grid of buttons plus integer X and Y offsets.
 * setItem loads the values from an ImageProject's settings; button clicks and valid field edits
 * write back into those settings and then call notifyObservers on the item. When the item has no
 * settings the fields are cleared and disabled and clicks are not stored.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import org.telnetra.core.AppHelper;
import org.telnetra.language.ML;

public class PositionPanel extends JPanel implements ActionListener {

	private ML messages = ML.getInstance();
	
	/**
	 * Index i maps to row i/3 and column i%3, since GridLayout fills row by row; e.g. 5 is row 1,
	 * column 2, the center-right button.
	 */
	private PositionButton[] positionButtons;
	
	JFormattedTextField xField = null;
	JFormattedTextField yField = null;
	
	/**
	 * Null before the first setItem and whenever the current item has no settings.
	 */
	AppHelper settings;
	ImageProject item;
	
	public PositionPanel(){
		positionButtons = new PositionButton[9];
		setBorder(BorderFactory.createTitledBorder(messages.translate("aphoto.positiondialog.title")));
		buildLayout();
	}
	
	
	/**
	 * item must not be null, since getSettings is called on it straight away.
	 */
	public final void setItem(ImageProject item){
		this.item = item;
		this.settings = item.getSettings();
		xField.setEnabled(settings != null);
		yField.setEnabled(settings != null);
		if(settings == null){
			xField.setText("");
			yField.setText("");
		}else{
			xField.setText(""+settings.getOffsetX());
			yField.setText("" + settings.getOffsetY());
		}
		if(settings != null){
			// The position setting holds the index of the selected button, from 0 to 8, counted
			// row by row from the top left.
			selectPosition(settings.getPosition());
		}
	}
	
	/**
	 * xField and yField are created here, so setItem and setEnabled depend on this having run in
	 * the constructor; the grid sits in the center and the offset fields on the east side.
	 */
	private void buildLayout(){
		JPanel gridPanel = new JPanel();
		
		gridPanel.setLayout(new GridLayout(3,3));
		
		this.setSize(new Dimension(300,300));
		
		positionButtons[0] = new PositionButton();
		positionButtons[1] = new PositionButton();
		positionButtons[2] = new PositionButton();
		positionButtons[3] = new PositionButton();
		positionButtons[4] = new PositionButton();
		positionButtons[5] = new PositionButton();
		positionButtons[6] = new PositionButton();
		positionButtons[7] = new PositionButton();
		positionButtons[8] = new PositionButton();
		
		positionButtons[0].setToolTipText(messages.translate("aphoto.common.topleft"));
		positionButtons[1].setToolTipText(messages.translate("aphoto.common.topcenter"));
		positionButtons[2].setToolTipText(messages.translate("aphoto.common.topright"));
		positionButtons[3].setToolTipText(messages.translate("aphoto.common.centerleft"));
		positionButtons[4].setToolTipText(messages.translate("aphoto.common.centercenter"));
		positionButtons[5].setToolTipText(messages.translate("aphoto.common.centerright"));
		positionButtons[6].setToolTipText(messages.translate("aphoto.common.bottomleft"));
		positionButtons[7].setToolTipText(messages.translate("aphoto.common.bottomcenter"));
		positionButtons[8].setToolTipText(messages.translate("aphoto.common.bottomright"));
		
		
		positionButtons[0].addActionListener(this);
		positionButtons[1].addActionListener(this);
		positionButtons[2].addActionListener(this);
		positionButtons[3].addActionListener(this);
		positionButtons[4].addActionListener(this);
		positionButtons[5].addActionListener(this);
		positionButtons[6].addActionListener(this);
		positionButtons[7].addActionListener(this);
		positionButtons[8].addActionListener(this);
		
		positionButtons[0].setPreferredSize(new Dimension(20,20));
		positionButtons[0].setBackground(Color.red);
		
		for (int i = 0; i < positionButtons.length; i++) {
			positionButtons[i].addActionListener(this);
			gridPanel.add(positionButtons[i]);
		}
		JPanel fieldsPanel = new JPanel(new BorderLayout());
		
		JPanel xpanel = new JPanel();
		JLabel xlabel = new JLabel(messages.translate("aphoto.position.offset.x"));
		// The integer format makes isEditValid false for text it cannot parse, which
		// offsetXChanged checks before storing.
		xField = new JFormattedTextField(NumberFormat.getIntegerInstance());
		xField.setColumns(8);
		xField.getDocument().addDocumentListener(new PrimaryDocumentListener(this));
		xpanel.add(xlabel);
		xpanel.add(xField);

		JPanel ypanel = new JPanel();
		JLabel ylabel = new JLabel(messages.translate("aphoto.position.offset.y"));
		yField = new JFormattedTextField(NumberFormat.getIntegerInstance());
		yField.setColumns(8);
		
		yField.getDocument().addDocumentListener(new SecondaryDocumentListener(this));
		ypanel.add(ylabel);
		ypanel.add(yField);
		
		fieldsPanel.add(xpanel, BorderLayout.NORTH);
		fieldsPanel.add(ypanel, BorderLayout.SOUTH);
		
		setLayout(new BorderLayout());

		JPanel general = new JPanel();
		general.add(gridPanel, BorderLayout.CENTER);
		
		add(general, BorderLayout.CENTER);
		add(fieldsPanel, BorderLayout.EAST);
		
	}

	/**
	 * Finds the clicked button by identity; a source matching none falls back to 8, the
	 * bottom-right. The selection is shown even without settings, but the value is stored and
	 * observers told only when settings exist.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		int index = 8;
		if(event.getSource() == positionButtons[0]){
			index = 0;
		}else if(event.getSource() == positionButtons[1]){
			index = 1;
		}else if(event.getSource() == positionButtons[2]){
			index = 2;
		}else if(event.getSource() == positionButtons[3]){
			index = 3;
		}else if(event.getSource() == positionButtons[4]){
			index = 4;
		}else if(event.getSource() == positionButtons[5]){
			index = 5;
		}else if(event.getSource() == positionButtons[6]){
			index = 6;
		}else if(event.getSource() == positionButtons[7]){
			index = 7;
		}else if(event.getSource() == positionButtons[8]){
			index = 8;
		}
		
		selectPosition(index);
		if(settings !=null){
			settings.setPosition(index);
			item.notifyObservers();
		}
	}

	/**
	 * Marks exactly one button selected and clears the rest; an index outside 0 to 8 leaves none
	 * selected.
	 */
	private void selectPosition(int index) {
		for (int i = 0; i < positionButtons.length; i++) {
			if(i==index){
				positionButtons[i].setSelected(true);
			}else{
				positionButtons[i].setSelected(false);
			}
		}
	}
	
	/**
	 * Passes the state on to the fields and all nine buttons, since disabling a JPanel alone
	 * leaves its children usable. A later setItem sets the fields again from whether settings
	 * exist.
	 */
	@Override
	public void setEnabled(boolean enable){
		super.setEnabled(enable);
		xField.setEnabled(enable);
		yField.setEnabled(enable);
		for (int i = 0; i < positionButtons.length; i++) {
			positionButtons[i].setEnabled(enable);
		}
	}

	// called by the x offset field's document listener
	void offsetXChanged(DocumentEvent event){
		String text = xField.getText();
		// Empty or invalid text is ignored, so the stored offset keeps its last good value while
		// the user is typing.
		if(text != null && !text.equalsIgnoreCase("") && xField.isEditValid()){
			try {
				// intValue keeps only the whole part of the parsed number.
				int value = NumberFormat.getInstance().parse(text).intValue();
				settings.setOffsetX(value);
				item.notifyObservers();
			} catch (ParseException e) {
				Logger.getLogger(PositionPanel.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}

	// called by the y offset field's document listener
	void offsetYChanged(DocumentEvent event){
		String text = yField.getText();
		// Same checks as the X handler, storing into the Y offset instead.
		if(text != null && !text.equalsIgnoreCase("") && yField.isEditValid()){
			try {
				int value = NumberFormat.getInstance().parse(text).intValue();
				settings.setOffsetY(value);
				item.notifyObservers();
			} catch (ParseException e) {
				Logger.getLogger(PositionPanel.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}
	
}
