package org.telnetra.sign;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnetra.core.Config;
import org.telnetra.core.PhotoSettings;

/**
 * Watermark settings of one project directory, stored in the config_aphoto.properties file inside that directory.
 *
 * @see loadProperties()
 * @see save()
 *
 */
public final class ProjectConfig {

    /**
     * The project directory.
     */
    private final File file;
    /**
     * Properties read from and written to config_aphoto.properties.
     */
    private Properties properties = new Properties();
    /**
     * Always created in the constructor, so it is never null after construction.
     */
    private PhotoSettings watermark;
    private boolean enabled = true;

    private Vector listeners;

    /**
     * Loads the project's settings from config_aphoto.properties in the given directory, if that file exists.
     */
    public ProjectConfig(File file) {
        // Keys that are missing, or empty for the numeric and name keys, keep the PhotoSettings
        // defaults. A non-numeric value makes parseInt throw out of the constructor.
        this.file = file;
        listeners = new Vector();

        String propertyValue;

        if (watermark == null) {
            watermark = new PhotoSettings();
        }

        //	load properties
        loadProperties();

        //	gui settings
        if (getProperty("name") != null && (propertyValue = getProperty("name")) != null && !propertyValue.equalsIgnoreCase("")) {
            watermark.setName(propertyValue);
        }

        if (getProperty("scaleType") != null && (propertyValue = getProperty("scaleType")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setScaleType(Integer.parseInt(propertyValue));
        }
        if (getProperty("scaleValue") != null && (propertyValue = getProperty("scaleValue")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setScaleValue(Integer.parseInt(propertyValue));
        }
        if (getProperty("positionValue") != null && (propertyValue = getProperty("positionValue")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setPosition(Integer.parseInt(propertyValue));
        }
        if (getProperty("offsetX") != null && (propertyValue = getProperty("offsetX")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setOffsetX(Integer.parseInt(propertyValue));
        }
        if (getProperty("offsetY") != null && (propertyValue = getProperty("offsetY")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setOffsetY(Integer.parseInt(propertyValue));
        }
        if (getProperty("transparencyValue") != null && (propertyValue = getProperty("transparencyValue")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setTransparency(Integer.parseInt(propertyValue));
        }
        if (getProperty("rotateAngle") != null && (propertyValue = getProperty("rotateAngle")) != null 
                && !propertyValue.equalsIgnoreCase("")) {
            watermark.setRotateAngle(Integer.parseInt(propertyValue));
        }
        // Unlike the keys above, an empty signTxt is applied, so an empty text can be stored and
        // restored.
        if (getProperty("signTxt") != null && (propertyValue = getProperty("signTxt")) != null) {
            watermark.setSignText(propertyValue);
        }
        //foreColor
        if ((getProperty("font-color-red")) != null) {
            int propertyValue1 = Integer.parseInt(getProperty("font-color-red"));
            int propertyValue2 = Integer.parseInt(getProperty("font-color-green"));
            int propertyValue3 = Integer.parseInt(getProperty("font-color-blue"));
            watermark.setForeColor(new Color(propertyValue1, propertyValue2, propertyValue3));
        }
        //bgColor
        if ((getProperty("font-bgcolor-red")) != null) {
            int propertyValue1 = Integer.parseInt(getProperty("font-bgcolor-red"));
            int propertyValue2 = Integer.parseInt(getProperty("font-bgcolor-green"));
            int propertyValue3 = Integer.parseInt(getProperty("font-bgcolor-blue"));
            watermark.setBgColor(new Color(propertyValue1, propertyValue2, propertyValue3));
        }
        //showBgColor
        if ((getProperty("if-show-bgcolor")) != null) {
            boolean propertyValue1 = Boolean.parseBoolean(getProperty("if-show-bgcolor"));
            watermark.setShowBgColor(propertyValue1);
        }
        // The size defaults to 12, and it only takes effect when font-family is present.
        int fontSize = 12;
        if (getProperty("font-size") != null) {
            fontSize = Integer.parseInt(getProperty("font-size"));
        }
        //font
        if (getProperty("font-family") != null) {
            String familyName = getProperty("font-family");
            int bold = 0;
            if (getProperty("font-bold") != null) {
                bold = getProperty("font-bold").equalsIgnoreCase("true") ? Font.BOLD : 0;
            }
            int italic = 0;
            if (getProperty("font-italic") != null) {
                italic = getProperty("font-italic").equalsIgnoreCase("true") ? Font.ITALIC : 0;
            }
            // The flags are combined, so bold and italic together give Font.BOLD | Font.ITALIC.
            watermark.setFont(new Font(familyName, bold | italic, fontSize));
        }//img path
        if (getProperty("watermarkImgPath") != null) {
            watermark.setWatermarkImgPath(getProperty("watermarkImgPath"));
        }
    }
    
    /**
     * Duplicates are ignored, so a listener added twice is notified once.
     */
    public final void addListener(ConfigListener l) {
        if (! listeners.contains(l)) {
            listeners.add(l);
        }
    }
    
    /**
     * Listeners are called in the order they were added, on the calling thread.
     */
    public final void notifyListeners() {        
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ((ConfigListener)iterator.next()).onChanged();
        }
    }

    public final File getFile() {
        return file;
    }

    /**
     * Falls back to the directory name when the watermark name is null or empty.
     */
    public final String getName() {
        String name = null;
        if (watermark == null) {
            if (file != null) {
                name = file.getName();
            }
        } else {
            if (watermark.getName() == null || watermark.getName().equalsIgnoreCase("")) {
                if (file != null) {
                    name = file.getName();
                }
            } else {
                name = watermark.getName();
            }
        }
        return name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        // Listeners are notified only when the value actually changes.
        if(this.enabled == enabled) { 
            return;
        }
        this.enabled = enabled;
        notifyListeners();
    }

    @Override
    public final String toString() {
        return file.getName();
    }

    /**
     * @return the watermark
     */
    public final PhotoSettings getWatermark() {
        return watermark;
    }

    /**
     * Return the value for a given property key, as a String.
     *
     * @param key A properties key.
     * @return A String value from the properties table for the given key, or null if no such key exists.
     */
    private String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * Sets the value for a given property key. If value is null, no action is taken.
     *
     * @param key A properties key.
     * @param value A value to set to the key.
     */
    private void setProperty(String key, String value) {
        if (value == null) {
            return;
        }
        properties.setProperty(key, value);
    }

    /**
     * Loads config_aphoto.properties from the project directory into the properties table, if the file exists.
     *
     * @see save()
     */
    private void loadProperties() {

        File propertiesFile = new File(file.getAbsolutePath() + File.separator + "config_aphoto.properties");
        if (propertiesFile.exists()) {
            try {
                FileReader freader = new FileReader(propertiesFile);
                properties.load(freader);
                freader.close();
            } catch (IOException ex) {
                Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Writes the watermark settings to config_aphoto.properties in the project directory.
     *
     * @see loadProperties()
     */
    public final void save() {
        File propertiesFile;
        // The file is re-read first, so keys that this method does not write keep their stored
        // values.
        loadProperties();

        if (watermark.getName() != null) {
            setProperty("name", watermark.getName());
        }
        
        setProperty("scaleType", Integer.toString(watermark.getScaleType()));
        setProperty("scaleValue", Integer.toString(watermark.getScaleValue()));
        setProperty("positionValue", Integer.toString(watermark.getPosition()));
        setProperty("offsetX", Integer.toString(watermark.getOffsetX()));
        setProperty("offsetY", Integer.toString(watermark.getOffsetY()));
        setProperty("transparencyValue", Integer.toString(watermark.getTransparency()));
        setProperty("rotateAngle", Integer.toString(watermark.getRotateAngle()));
        // setProperty skips null, so a null sign text or image path leaves the previous value in
        // place.
        setProperty("signTxt", watermark.getSignText());
        //
        setProperty("font-color-red", Integer.toString(watermark.getForeColor().getRed()));
        setProperty("font-color-green", Integer.toString(watermark.getForeColor().getGreen()));
        setProperty("font-color-blue", Integer.toString(watermark.getForeColor().getBlue()));
        //
        setProperty("font-bgcolor-red", Integer.toString(watermark.getBgColor().getRed()));
        setProperty("font-bgcolor-green", Integer.toString(watermark.getBgColor().getGreen()));
        setProperty("font-bgcolor-blue", Integer.toString(watermark.getBgColor().getBlue()));
        //
        setProperty("if-show-bgcolor", Boolean.toString(watermark.isShowBgColor()));
        
        setProperty("font-size", Integer.toString(watermark.getFont().getSize()));
        setProperty("font-family", watermark.getFont().getFamily());
        setProperty("font-bold", Boolean.toString(watermark.getFont().isBold()));
        setProperty("font-italic", Boolean.toString(watermark.getFont().isItalic()));
        getProperty("CURRENT_PROJECT");
        setProperty("watermarkImgPath", watermark.getWatermarkImgPath());
        
        
        propertiesFile = new File(file.getAbsolutePath() + File.separator + "config_aphoto.properties");
        if (!propertiesFile.exists()) {
            try {
                propertiesFile.getParentFile().mkdirs();
                propertiesFile.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        try {
            FileWriter fwriter = new FileWriter(propertiesFile);
            properties.store(fwriter, "config");
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
