/*
 * Holds one project folder whose settings are kept in a config_aphoto.properties file inside it.
 * The constructor loads that file and copies each present key into a fresh AppHelper, and
 * saveProperties writes the AppHelper values back over the reloaded file. Registered Refreshable
 * observers are refreshed whenever the enabled flag actually changes.
 */
package org.telnetra.ui;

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

import org.telnetra.core.AppConfig;
import org.telnetra.core.AppHelper;

public final class ImageProject {
	/**
	 * Project folder, used for the property file location, toString and the fallback display name.
	 */
	private final File directory;
	/**
	 * Key/value store mirrored to and from the folder's property file; it is reloaded before each
	 * save.
	 */
	private Properties properties = new Properties();
	/**
	 * Settings object handed out by getSettings; callers edit this same instance, and
	 * saveProperties reads it.
	 */
	private AppHelper settings;

	/**
	 * Starts true; only a real change notifies observers.
	 */
	private boolean enabled = true;
	/**
	 * Refreshable listeners; addObserver keeps out duplicates.
	 */
	private Vector observers;

	/**
	 * Instantiates a new image project.
	 * 
	 * @param file
	 *            the file
	 */
	public ImageProject(File file) {
		directory = file;
		observers = new Vector();
		if (settings == null)
			settings = new AppHelper();

		// Loading must come before the reads below. A missing file leaves every key absent, so the
		// AppHelper defaults stay.
		loadProperties();
		String name;
		if (getProperty("name") != null
				&& (name = getProperty("name")) != null
				&& !name.equalsIgnoreCase("")) {
			settings.setName(name);
		}
		String scaleType;
		if (getProperty("scaleType") != null
				&& (scaleType = getProperty("scaleType")) != null
				&& !scaleType.equalsIgnoreCase("")) {
			// Numeric keys go through Integer.parseInt, so a stored value such as "abc" throws
			// NumberFormatException out of the constructor. Empty values are skipped.
			settings.setScaleType(Integer.parseInt(scaleType));
		}
		String scaleValue;
		if (getProperty("scaleValue") != null
				&& (scaleValue = getProperty("scaleValue")) != null
				&& !scaleValue.equalsIgnoreCase("")) {
			settings.setScaleValue(Integer.parseInt(scaleValue));
		}
		String positionValue;
		if (getProperty("positionValue") != null
				&& (positionValue = getProperty("positionValue")) != null
				&& !positionValue.equalsIgnoreCase("")) {
			settings.setPosition(Integer.parseInt(positionValue));
		}
		String offsetX;
		if (getProperty("offsetX") != null
				&& (offsetX = getProperty("offsetX")) != null
				&& !offsetX.equalsIgnoreCase("")) {
			settings.setOffsetX(Integer.parseInt(offsetX));
		}
		String offsetY;
		if (getProperty("offsetY") != null
				&& (offsetY = getProperty("offsetY")) != null
				&& !offsetY.equalsIgnoreCase("")) {
			settings.setOffsetY(Integer.parseInt(offsetY));
		}
		String transparencyValue;
		if (getProperty("transparencyValue") != null
				&& (transparencyValue = getProperty("transparencyValue")) != null
				&& !transparencyValue.equalsIgnoreCase("")) {
			settings.setTransparency(Integer.parseInt(transparencyValue));
		}
		String rotateAngle;
		if (getProperty("rotateAngle") != null
				&& (rotateAngle = getProperty("rotateAngle")) != null
				&& !rotateAngle.equalsIgnoreCase("")) {
			settings.setRotateAngle(Integer.parseInt(rotateAngle));
		}
		String signTxt;
		// Unlike the keys above, an empty sign text is still applied, so a blank text round-trips.
		if (getProperty("signTxt") != null
				&& (signTxt = getProperty("signTxt")) != null) {
			settings.setSignText(signTxt);
		}

		// Only the red key is checked. Green and blue must then be present and numeric, and Color
		// rejects any component outside 0 to 255.
		if (getProperty("font-color-red") != null) {
			int red = Integer.parseInt(getProperty("font-color-red"));
			int green = Integer.parseInt(getProperty("font-color-green"));
			int blue = Integer.parseInt(getProperty("font-color-blue"));
			settings.setFontColor(new Color(red, green, blue));
		}

		if (getProperty("font-bgcolor-red") != null) {
			int red = Integer.parseInt(getProperty("font-bgcolor-red"));
			int green = Integer.parseInt(getProperty("font-bgcolor-green"));
			int blue = Integer.parseInt(getProperty("font-bgcolor-blue"));
			settings.setFontBgColor(new Color(red, green, blue));
		}
		// Any value other than "true", ignoring case, gives false.
		if (getProperty("if-show-bgcolor") != null) {
			boolean showBg = Boolean
					.parseBoolean(getProperty("if-show-bgcolor"));
			settings.setShowBgColor(showBg);
		}

		// The size defaults to 12 but is used only when font-family is present, so font-size alone
		// changes nothing.
		int size = 12;
		if (getProperty("font-size") != null) {
			size = Integer.parseInt(getProperty("font-size"));
		}
		if (getProperty("font-family") != null) {
			String family = getProperty("font-family");
			// Style bits are OR-ed: bold and italic both "true" gives Font.BOLD | Font.ITALIC = 3,
			// and any other value adds nothing to Font.PLAIN.
			int fontStyle = Font.PLAIN;
			if (getProperty("font-bold") != null) {
				fontStyle |= (getProperty("font-bold").equalsIgnoreCase("true")) ? Font.BOLD
						: 0;
			}
			if (getProperty("font-italic") != null) {
				fontStyle |= (getProperty("font-italic").equalsIgnoreCase(
						"true")) ? Font.ITALIC : 0;
			}
			settings.setFont(new Font(family, fontStyle, size));
		}
		if (getProperty("watermarkImgPath") != null)
			settings.setWatermarkImgPath(getProperty("watermarkImgPath"));
	}

	public final void addObserver(Refreshable observer) {
		// Duplicates are detected with equals, so adding the same observer twice registers it
		// once.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	/**
	 * Calls refresh on each observer in registration order, on the caller's thread.
	 */
	public final void notifyObservers() {
		Iterator it = observers.iterator();

		while (it.hasNext()) {
			Refreshable observer = (Refreshable) it.next();

			observer.refresh();
		}
	}

	/**
	 * Gets the file.
	 * 
	 * @return the file
	 */
	public final File getFile() {
		return directory;
	}

	/**
	 * Display name is the stored name if non-empty, otherwise the file name; null only when
	 * both are missing.
	 */
	public final String getName() {
		String name = null;
		if (settings != null && settings.getName() != null
				&& !settings.getName().equalsIgnoreCase("")) {
			name = settings.getName();
		} else {
			if (directory != null) {
				name = directory.getName();
			}
		}

		return name;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enable) {
		// Setting the current value again returns early, so observers are refreshed only on a real
		// change.
		if (enabled == enable)
			return;

		enabled = enable;
		notifyObservers();
	}

	@Override
	public final String toString() {
		return directory.getName();
	}

	public final AppHelper getSettings() {
		return settings;
	}

	private String getProperty(String key) {
		return properties.getProperty(key); // get the property if it exists
	}

	/**
	 * Null values are skipped, so the key keeps whatever value the properties already held for it.
	 */
	private void setProperty(String key, String value) {
		if (value == null) {
			return;
		}
		properties.setProperty(key, value); // set the property
	}

	/**
	 * Merges the file's entries into the current properties: keys in the file overwrite, and other
	 * keys stay. A read error is logged, not thrown.
	 */
	private void loadProperties() {
		File propertyFile;
		propertyFile = new File(
				directory.getAbsolutePath() + File.separator + "config_aphoto.properties");
		if (propertyFile.exists()) {
			// get the current property file if it exists
			try {
				FileReader fr = new FileReader(propertyFile);
				properties.load(fr); // load the properties from the property
										// file
				fr.close();
			} catch (IOException ex) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		}
	}

	public final void saveProperties() {
		// Reloading first pulls in the file's current entries, so keys this class does not set
		// survive the rewrite.
		loadProperties();
		if (settings.getName() != null)
			setProperty("name", settings.getName());
		setProperty("scaleType", Integer.toString(settings.getScaleType()));
		setProperty("scaleValue", Integer.toString(settings.getScaleValue()));
		setProperty("positionValue", Integer.toString(settings.getPosition()));
		setProperty("offsetX", Integer.toString(settings.getOffsetX()));
		setProperty("offsetY", Integer.toString(settings.getOffsetY()));
		setProperty("transparencyValue",
				Integer.toString(settings.getTransparency()));
		setProperty("rotateAngle", Integer.toString(settings.getRotateAngle()));
		setProperty("signTxt", settings.getSignText());
		// getFontColor, getFontBgColor and getFont must all return non-null values here, or saving
		// stops with an exception before the file is written.
		setProperty("font-color-red",
				Integer.toString(settings.getFontColor().getRed()));
		setProperty("font-color-green",
				Integer.toString(settings.getFontColor().getGreen()));
		setProperty("font-color-blue",
				Integer.toString(settings.getFontColor().getBlue()));
		setProperty("font-bgcolor-red",
				Integer.toString(settings.getFontBgColor().getRed()));
		setProperty("font-bgcolor-green",
				Integer.toString(settings.getFontBgColor().getGreen()));
		setProperty("font-bgcolor-blue",
				Integer.toString(settings.getFontBgColor().getBlue()));
		setProperty("if-show-bgcolor",
				Boolean.toString(settings.isShowBgColor()));
		setProperty("font-size", Integer.toString(settings.getFont().getSize()));
		setProperty("font-family", settings.getFont().getFamily());
		setProperty("font-bold", Boolean.toString(settings.getFont().isBold()));
		setProperty("font-italic",
				Boolean.toString(settings.getFont().isItalic()));
		setProperty("watermarkImgPath", settings.getWatermarkImgPath());

		File file;
		file = new File(
				directory.getAbsolutePath() + File.separator + "config_aphoto.properties");
		// Creates the folder and an empty file when absent. A failure is only logged, and the
		// write below is still attempted.
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException ex) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		}

		try {
			FileWriter fw = new FileWriter(file);
			// Rewrites the whole file with the merged properties under a "config" header comment.
			properties.store(fw, "config");
			fw.close();
		} catch (IOException ex) {
			Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}
}
