/*
 * Draws each list entry as an opaque label that shows a photo file's name, using white text on the
 * look and feel's selection colour when selected and black on white otherwise.
 */
package org.telnetra.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Renderer for photo file in photo list
 *
 */
public final class PhotoFileRenderer extends JLabel implements ListCellRenderer {

    private static final Color selectionBackground;

    static {
        // The selection colour is read once, when the class is loaded.
        selectionBackground = UIManager.getColor("List.selectionBackground");
    }

    public PhotoFileRenderer() {
        // A JLabel isn't opaque by default, so without this the backgrounds set in the renderer
        // would not be painted.
        setOpaque(true);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        // Every list value must be a PhotoFile, or the cast fails.
        PhotoFile photo = (PhotoFile) value;

        setText(photo.getName());

        if (isSelected) {
            setBackground(selectionBackground);
            setForeground(Color.white);
        } else {
            setBackground(Color.white);
            setForeground(Color.black);
        }

        return this;
    }
}
