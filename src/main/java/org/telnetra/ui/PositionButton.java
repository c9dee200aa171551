/*
 * After the normal button painting, a selected button is filled with the list selection colour,
 * inset 3 pixels on each side; for example, a 100x30 button gets a 94x24 rectangle at (3,3).
 */
package org.telnetra.ui;

import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * 水印位置选择按钮
 *
 */
public final class PositionButton extends JButton {

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (isSelected()) {
            g.setColor(UIManager.getColor("List.selectionBackground"));
            g.fillRect(3, 3, getWidth() - 6, getHeight() - 6);
        }
    }
}
