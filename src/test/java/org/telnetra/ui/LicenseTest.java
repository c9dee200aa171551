/*
 * Checks the licence state with no stored licence, and again after an activation the server
 * refuses. setUp makes a headless home first, as Fixtures requires before the program's classes
 * are used, and fixes license.json under AppConfig.configDir. The second test points licenseServer
 * at a local HTTP server and reloads AppConfig. It then activates and reads back the stored file.
 */
package org.telnetra.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppConfig;
import org.telnetra.core.LicenseListener;
import org.telnetra.core.LicenseManager;
import org.telnetra.stubs.LicenseServer;

import com.sun.net.httpserver.HttpServer;

/**
 * Registration against the refusing licence server stand-in, and the licence it leaves.
 */
public class LicenseTest {

    private static File licenseFile;

    @BeforeClass
    public static void setUp() throws Exception {
        Fixtures.home(true);
        licenseFile = new File(AppConfig.configDir, "license.json");
    }

    @Test
    public void noStoredLicenceIsNotValidAndStillHasAName() {
        // The listener writes into a one-element array because the anonymous class can capture
        // only final locals. The test needs loadLicense to report some name even with no stored
        // licence.
        final String[] told = new String[1];
        LicenseManager lm = LicenseManager.getInstance();
        lm.addListener(new LicenseListener() {
            public void onLicenseUpdate(String licenseName) {
                told[0] = licenseName;
            }
        });
        lm.loadLicense();
        assertFalse(lm.isValid());
        assertNotNull(told[0]);
    }

    @Test
    public void activationIsRefusedAndTheRefusalIsStored() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress. The
        // finally block stops the server even if activate throws.
        HttpServer server = LicenseServer.start(0);
        try {
            new File(AppConfig.configDir).mkdirs();
            FileWriter w = new FileWriter(new File(AppConfig.configDir, "config_aphoto.properties"));
            w.write("licenseServer=http://127.0.0.1:" + server.getAddress().getPort() + "/\n");
            w.close();
            // load must run after the file is written, so that the new server address is read.
            AppConfig.load();

            assertFalse(RegistrationDialog.activate("someone", "serial".toCharArray()));
        } finally {
            server.stop(0);
        }
        // The licence file is read only after the server has stopped. The refusal must have been
        // written to disk, not just returned as false.
        String stored = new String(Files.readAllBytes(licenseFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("\"fail\""));
        assertFalse(LicenseManager.getInstance().isValid());
        assertNotNull(LicenseManager.getInstance().getLicenseName());
    }
}
