/*
 * Reads the taken date for the owner panel's current imagePath on its own thread and stores it in
 * the panel's takenDate. Read failures are logged at SEVERE. Either way the finally block rebuilds
 * the overlay and repaints from this thread, so sign text using the taken-date placeholder is
 * redrawn. Does nothing when no path is set.
 */
package org.telnetra.ui;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnetra.exception.AppException;
import org.telnetra.util.ImageUtils;

/**
 * Load a real taken date for the source photo in background thread.
 * 
 */
final class TakenDateLoader extends Thread {

    private ImagePanel owner;

    TakenDateLoader(ImagePanel panel) {
        this.owner = panel;
    }

    @Override
    public final void run() {
        if (owner.imagePath == null) {
            return;
        }
        try {
            owner.takenDate = ImageUtils.readTakenDate(owner.imagePath);
        } catch (IOException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (AppException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // even on exceptions
            owner.rebuildOverlay();
            owner.repaint();
        }
    }
}
