/*
 * Edits one ImageProject's rotation angle with a slider from -180 to 180 degrees, labelled every
 * 90 and ticked every 30. setItem binds the project and copies its angle into the slider.
 * stateChanged writes the released value back to the project's settings and notifies its
 * observers.
 */
package org.telnetra.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnetra.core.Log;
import org.telnetra.language.ML;

/**
 * The panel to show a rotation slider.
 * 
 */
public final class RotatePanel extends JPanel implements ChangeListener {

    private JSlider slider;
    
    private static int minAngle=-180;
    private static int maxAngle=180;

    private static int defaultAngle = 0;

    private ImageProject item;
    private org.telnetra.core.AppHelper settings;
   
    public RotatePanel() {
        super();
        this.setBorder(BorderFactory.createTitledBorder(ML.getInstance().translate("aphoto.rotate.panel.title")));
        slider = new JSlider(JSlider.HORIZONTAL, minAngle, maxAngle, defaultAngle);
        slider.addChangeListener(this);
        slider.setMajorTickSpacing(90);
        slider.setMinorTickSpacing(30);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        this.add(slider);
    }

    /**
     * item must be non-null. setValue fires stateChanged when the value differs, which writes the
     * same angle back and notifies the observers.
     */
    public final void setItem(ImageProject item){
        this.item = item;
        settings = item.getSettings();
        if(settings != null){
            // update slider param from entity
            this.slider.setValue(settings.getRotateAngle());
        }
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        JSlider source = (JSlider) evt.getSource();
        // Only the final value counts; positions passed during a drag are ignored.
        if (!source.getValueIsAdjusting()) {
            int value = source.getValue();
            if (settings != null) {
                settings.setRotateAngle(value);
                item.notifyObservers();
            } else {
                Log.logError("RotatePanel : sie is null.");
            }
        }
    }

    @Override
    public final void setEnabled(boolean enabled){
        // Forwarded to the slider, since disabling a JPanel does not disable its children.
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
    }
}
