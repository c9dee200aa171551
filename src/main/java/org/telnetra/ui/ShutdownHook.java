package org.telnetra.ui;

import org.telnetra.core.AppConfig;
import org.telnetra.core.ProjectManager;

/**
 * An observer to save application state after closing
 */
final class ShutdownHook extends Thread {

    ShutdownHook(final Controller controller) {
    }

    /**
     * Runs on JVM shutdown, including exit from the main window; configuration is saved before
     * projects.
     */
    @Override
    public final void run() {
        AppConfig.save();  //Save configuration
        ProjectManager.getInstance().saveAll(); //Save current projects
    }
}
