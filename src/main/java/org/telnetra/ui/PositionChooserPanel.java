/*
 * Builds the body of the position dialog: a 3x3 grid of alignment buttons and two integer fields
 * for the X and Y offsets. Each button reports to the owning dialog, which maps the clicked button
 * to an alignment from 0 to 8 and applies it to the sign panel. Each offset field starts from the
 * stored settings and then writes every valid edit straight to the sign panel through its document
 * listener. The dialog, its translator and its sign panel must already be set when this panel is
 * built.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class PositionChooserPanel extends JPanel {

    /**
     * Package-visible so PositionDialog can compare the event source with each button when a
     * button is clicked.
     */
    JButton topLeftButton;
    JButton topCenterButton;
    JButton topRightButton;
    JButton centerLeftButton;
    JButton centerCenterButton;
    JButton centerRightButton;
    JButton bottomLeftButton;
    JButton bottomCenterButton;
    JButton bottomRightButton;
    /**
     * Also read by the offset listeners to reach the dialog's sign panel.
     */
    final PositionDialog dialog; //父对话框对象

    public PositionChooserPanel(PositionDialog dialog) {
        super();
        this.dialog = dialog;
        //Layout panel
        JPanel gridPanel = new JPanel();
        // The grid is filled in the order buttons are added, row by row, so the add order below
        // decides where each position appears on screen.
        gridPanel.setLayout(new GridLayout(3, 3));
        this.setSize(new Dimension(300, 300));

        //Create buttons and add to panel
        topLeftButton = new JButton(this.dialog.lang.translate("aphoto.common.topleft"));
        topCenterButton = new JButton(this.dialog.lang.translate("aphoto.common.topcenter"));
        topRightButton = new JButton(this.dialog.lang.translate("aphoto.common.topright"));

        centerLeftButton = new JButton(this.dialog.lang.translate("aphoto.common.centerleft"));
        centerCenterButton = new JButton(this.dialog.lang.translate("aphoto.common.centercenter"));
        centerRightButton = new JButton(this.dialog.lang.translate("aphoto.common.centerright"));

        bottomLeftButton = new JButton(this.dialog.lang.translate("aphoto.common.bottomleft"));
        bottomCenterButton = new JButton(this.dialog.lang.translate("aphoto.common.bottomcenter"));
        bottomRightButton = new JButton(this.dialog.lang.translate("aphoto.common.bottomright"));

        topLeftButton.setToolTipText(this.dialog.lang.translate("aphoto.common.topleft"));
        topCenterButton.setToolTipText(this.dialog.lang.translate("aphoto.common.topcenter"));
        topRightButton.setToolTipText(this.dialog.lang.translate("aphoto.common.topright"));

        centerLeftButton.setToolTipText(this.dialog.lang.translate("aphoto.common.centerleft"));
        centerCenterButton.setToolTipText(this.dialog.lang.translate("aphoto.common.centercenter"));
        centerRightButton.setToolTipText(this.dialog.lang.translate("aphoto.common.centerright"));

        bottomLeftButton.setToolTipText(this.dialog.lang.translate("aphoto.common.bottomleft"));
        bottomCenterButton.setToolTipText(this.dialog.lang.translate("aphoto.common.bottomcenter"));
        bottomRightButton.setToolTipText(this.dialog.lang.translate("aphoto.common.bottomright"));

        // All nine buttons share one listener, the dialog, which tells them apart by comparing the
        // event source.
        topLeftButton.addActionListener(this.dialog);
        topCenterButton.addActionListener(this.dialog);
        topRightButton.addActionListener(this.dialog);

        centerLeftButton.addActionListener(this.dialog);
        centerCenterButton.addActionListener(this.dialog);
        centerRightButton.addActionListener(this.dialog);

        bottomLeftButton.addActionListener(this.dialog);
        bottomCenterButton.addActionListener(this.dialog);
        bottomRightButton.addActionListener(this.dialog);

        // Top row first, then centre, then bottom, left to right, matching the grid's row-major
        // fill order.
        gridPanel.add(topLeftButton);
        gridPanel.add(topCenterButton);
        gridPanel.add(topRightButton);

        gridPanel.add(centerLeftButton);
        gridPanel.add(centerCenterButton);
        gridPanel.add(centerRightButton);

        gridPanel.add(bottomLeftButton);
        gridPanel.add(bottomCenterButton);
        gridPanel.add(bottomRightButton);

        //设置坐标
        JPanel fieldsPanel = new JPanel(new BorderLayout());
        JPanel xPanel = new JPanel();
        JLabel labelX = new JLabel(this.dialog.lang.translate("aphoto.position.offset.x"));
        // The integer formatter makes isEditValid reject non-integer text, which the offset
        // listener checks before parsing.
        final JFormattedTextField fieldX = new JFormattedTextField(NumberFormat.getIntegerInstance());
        // The stored offset is written before the document listener is attached, so filling in
        // this initial value doesn't call setOffsetX.
        fieldX.setText(this.dialog.signPanel.getSettings().getOffsetX() + "");
        fieldX.setColumns(8);

        // From here on, every edit to the field is pushed to the sign panel at once, with no OK
        // step needed.
        fieldX.getDocument().addDocumentListener(new OffsetXListener(this, fieldX));

        xPanel.add(labelX);
        xPanel.add(fieldX);

        JPanel yPanel = new JPanel();
        JLabel labelY = new JLabel(this.dialog.lang.translate("aphoto.position.offset.y"));
        final JFormattedTextField fieldY = new JFormattedTextField(NumberFormat.getIntegerInstance());
        // As with X, the initial value is set before the listener is attached, so it doesn't
        // trigger setOffsetY.
        fieldY.setText(this.dialog.signPanel.getSettings().getOffsetY() + "");
        fieldY.setColumns(8);

        fieldY.getDocument().addDocumentListener(new OffsetYListener(this, fieldY));

        yPanel.add(labelY);
        yPanel.add(fieldY);

        // The X field goes above the Y field, and both sit under the button grid.
        fieldsPanel.add(xPanel, BorderLayout.NORTH);
        fieldsPanel.add(yPanel, BorderLayout.SOUTH);

        this.setLayout(new BorderLayout());
        this.add(gridPanel, BorderLayout.CENTER);
        this.add(fieldsPanel, BorderLayout.SOUTH);
    }
}
