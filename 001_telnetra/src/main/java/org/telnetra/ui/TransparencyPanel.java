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
 * Panel whose slider edits the quality value of the attached ImageProject's settings and notifies
 * that project's observers.
 */
public final class TransparencyPanel extends JPanel implements ChangeListener {

    private JSlider slider;
    private static int minValue = 0;
    private static int maxValue = 100;
    /**
     * Holds the slider at 100 until attach supplies the stored quality.
     */
    private static int initialValue = 100;
    private ImageProject owner;
    private AppHelper layer;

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
     * Assigning layer before setValue means the change event that setValue may fire writes into
     * the newly attached settings. If the settings are null, the slider keeps its previous
     * position.
     */
    public final void attach(ImageProject owner) {
        this.owner = owner;
        layer = owner.getSettings();

        if (layer != null) {
            slider.setValue(layer.getTransparency());
        }
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();

        // Settings are updated only when the drag ends.
        if (!source.getValueIsAdjusting()) {
            int value = source.getValue();

            // Before attach, or with null settings, only an error is logged and owner is never
            // touched.
            if (layer != null) {
                layer.setTransparency(value);
                this.owner.notifyObservers();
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
