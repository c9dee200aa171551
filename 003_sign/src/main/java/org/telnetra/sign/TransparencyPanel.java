package org.telnetra.sign;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnetra.core.Console;
import org.telnetra.core.PhotoSettings;
import org.telnetra.language.ML;

/**
 * allows user to change transparency by slider
 */
public final class TransparencyPanel extends JPanel implements ChangeListener {
    
	private JSlider slider;
        private static int minValue = 0;
	private static int maxValue = 100;
	/**
	 * The slider shows 100 until bindConfig loads a project's value.
	 */
	private static int defaultValue = 100;
        
        private ProjectConfig config;
        private PhotoSettings watermark;
	
	public TransparencyPanel() {
                setBorder(BorderFactory.createTitledBorder(ML.getInstance().getString("aphoto.transparencydialog.title")));
                slider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, defaultValue);
		slider.addChangeListener(this);
		//Turn on labels at major tick marks.
		slider.setMajorTickSpacing(20);
		slider.setMinorTickSpacing(10);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
                add(slider);
	}
        
        /**
         * config and watermark must be assigned before setValue: a changed slider value fires
         * stateChanged, which writes the value back and notifies the config's listeners.
         */
        public final void bindConfig(ProjectConfig config) {            
            this.config = config;
            this.watermark = config.getWatermark();
            if(watermark != null) {
              slider.setValue(watermark.getTransparency());
            }
        }

	@Override
	public final void stateChanged(ChangeEvent e) {
		JSlider source = (JSlider)e.getSource();
		if (!source.getValueIsAdjusting()) {
			int transparency = (int)source.getValue();
                        // Before bindConfig is called, changes are only logged and not stored.
                        if(watermark != null) {
                            watermark.setTransparency(transparency);
                            config.notifyListeners();
                        } else {
                            Console.warn("TransparentPanel : sie is null.");
                        }
		}
	}
        
        @Override
        public final void setEnabled(boolean enabled) {
            // The slider is disabled with the panel, so a disabled panel cannot change the
            // transparency.
            super.setEnabled(enabled);
            slider.setEnabled(enabled);
        }
}//TransparencyPanel
