package org.telnetra.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnetra.language.ML;
import org.telnetra.core.AppHelper;
import org.telnetra.core.Log;

/**
 * Panel whose slider edits the transparency of the attached ImageProject's settings and notifies
 * that project's observers.
 */
public final class TransparencyPanel extends JPanel implements ChangeListener {

    private JSlider slider;
    private static int minValue = 0;
    private static int maxValue = 100;
    /**
     * Holds the slider at 100 until setItem supplies the stored transparency.
     */
    private static int initialValue = 100;
    private ImageProject item;
    private AppHelper settings;

    public TransparencyPanel() {
        this.setBorder(BorderFactory.createTitledBorder(ML.getInstance().translate("aphoto.transparencydialog.title")));

        //Create the slider.
        slider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, initialValue);
        slider.addChangeListener(this);

        //Turn on labels at major tick marks.
        slider.setMajorTickSpacing(20);
        slider.setMinorTickSpacing(10);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        add(slider);
    }

    /**
     * Assigning settings before setValue means the change event that setValue may fire writes into
     * the newly attached settings. If the settings are null, the slider keeps its previous
     * position.
     */
    public final void setItem(ImageProject item) {
        this.item = item;
        settings = item.getSettings();

        if (settings != null) {
            slider.setValue(settings.getTransparency());
        }
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();

        // Settings are updated only when the drag ends.
        if (!source.getValueIsAdjusting()) {
            int value = source.getValue();

            // Before setItem, or with null settings, only an error is logged and item is never
            // touched.
            if (settings != null) {
                settings.setTransparency(value);
                this.item.notifyObservers();
            } else {

                Log.logError("TransparentPanel : sie is null.");
            }
        }
    }

    /**
     * Enabling a JPanel does not propagate to its children, so the slider is switched explicitly.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
    }
}
