/*
 * Runs test code on the Swing event thread and searches component trees and open windows. onEdt
 * blocks the calling thread until the callable has run on the event thread, then returns its
 * result or rethrows the exception it threw. waitUntil and waitForDialog poll, sleeping 50 ms
 * between tries. later only queues work and returns at once, so a test can open a dialog with it
 * and then poll for the dialog with waitUntil instead of waiting inside onEdt.
 */
package org.telnetra.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Test helper: runs code on the event thread and finds components and open dialogs.
 */
final class Gui {

    private Gui() {
    }

    /**
     * Must be called off the event thread, since invokeAndWait throws an Error when called on it.
     * Both references are set inside the runnable and read only after invokeAndWait has returned.
     * A RuntimeException is caught like any other Exception and rethrown unchanged. An Error
     * escapes the runnable, and invokeAndWait reports it as InvocationTargetException.
     */
    static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        // A null result and a failure are told apart only by failure, so a callable that returns
        // null gives back null.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Every component of the type in the tree, depth first. */
    static <T> List<T> findAll(Component root, Class<T> type) {
        // The list is in pre-order: the root comes before its children, and the children follow
        // container order. Tests pick components by index in this order, for example the third
        // JCheckBox.
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(findAll(c, type));
            }
        }
        return found;
    }

    /** Waits for a visible dialog with the title. */
    static Dialog waitForDialog(String title) throws Exception {
        // 200 tries of 50 ms give about ten seconds. Only showing dialogs whose title matches
        // exactly count.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 400 tries of 50 ms give about twenty seconds. Each check runs through onEdt, so the
        // condition reads Swing state on the event thread.
        for (int i = 0; i < 400; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** What the component shows, painted into an image. */
    static BufferedImage snapshot(final Component c) throws Exception {
        // A component with zero width or height makes the BufferedImage constructor throw
        // IllegalArgumentException, which onEdt rethrows. With ARGB, areas the component does not
        // paint stay transparent.
        return onEdt(new Callable<BufferedImage>() {
            public BufferedImage call() {
                BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
                c.paint(image.createGraphics());
                return image;
            }
        });
    }
}
