package org.telnetra.core;

/**
 * Told the licence name each time LicenseManager loads the stored licence.
 */
public interface LicenseListener {

    void onLicenseUpdate(String licenseName);
}
