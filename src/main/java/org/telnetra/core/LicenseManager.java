/*
 * Keeps one shared LicenseManager holding the parsed contents of license.json in the config
 * directory. loadLicense re-reads that file and passes the resulting licence name to every
 * listener. saveLicense only writes the file, so loadLicense must follow it before isValid or the
 * listeners see the new reply.
 */
package org.telnetra.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the licence server's last reply in the config directory. The licence is valid only while
 * that reply says "result":"success".
 */
public final class LicenseManager {

	private static final String UNREGISTERED = "Unregistered";

	private static LicenseManager instance = null;

	private final File licenseFile = new File(AppConfig.configDir + File.separator + "license.json");
	private final Vector<LicenseListener> listeners = new Vector<LicenseListener>();
	private JSONObject license = null;

	private LicenseManager() {
	}

	public static LicenseManager getInstance() {
		if (instance == null) {
			instance = new LicenseManager();
		}
		return instance;
	}

	public final void addListener(LicenseListener listener) {
		// A listener added twice is kept once, so it hears each load only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Reads the stored reply, if any, then tells every listener the licence name.
	 */
	public final void loadLicense() {
		// Cleared first, so a missing or unparsable file leaves the licence invalid instead of
		// keeping the old one.
		license = null;
		if (licenseFile.exists()) {
			try {
				license = new JSONObject(new String(Files.readAllBytes(licenseFile.toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				Logger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, e);
			} catch (JSONException e) {
				Logger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, e);
			}
		}
		for (LicenseListener listener : listeners) {
			listener.onLicenseUpdate(getLicenseName());
		}
	}

	public final void saveLicense(String reply) throws IOException {
		// Creates the config directory if absent; an existing file is overwritten.
		licenseFile.getParentFile().mkdirs();
		Files.write(licenseFile.toPath(), reply.getBytes(StandardCharsets.UTF_8));
	}

	public final void deleteLicenseFile() {
		licenseFile.delete();
		// Listeners are not told here; they learn of it on the next loadLicense.
		license = null;
	}

	public final boolean isValid() {
		// The match ignores case, so "SUCCESS" also counts; a missing result reads as an empty
		// string and fails.
		return license != null && "success".equalsIgnoreCase(license.optString("result"));
	}

	public final String getLicenseName() {
		// A valid reply without an edition field still yields "Unregistered".
		return isValid() ? license.optString("edition", UNREGISTERED) : UNREGISTERED;
	}

	public final String getAccount() {
		// Answers from any stored reply, even one that is not valid.
		return license == null ? null : license.optString("account", null);
	}

	public final String getSerialNumber() {
		return license == null ? null : license.optString("sn", null);
	}
}
