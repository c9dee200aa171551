/*
 * Drives the main window, built once by Fixtures.window(), through its actions and dialogs, and
 * checks the values they store. Work that touches Swing runs on the event thread. Gui.onEdt runs a
 * callable there and returns its result. Gui.later only queues the work, which is needed when it
 * opens a modal dialog or presses a button whose handler may open one, since that call would block
 * until the dialog closes. Gui.waitUntil then waits for the resulting state. A button is pressed
 * by setting the dialog's JOptionPane value to the button's translated label.
 */
package org.telnetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppHelper;
import org.telnetra.core.ProjectManager;
import org.telnetra.language.ML;

/**
 * Signing from the main window, and the output settings, position and opacity dialogs.
 */
public class SigningWindowTest {

    /**
     * Shared by all tests, so settings changed in one test stay in place for the next.
     */
    private static Controller controller;

    @BeforeClass
    public static void setUp() throws Exception {
        controller = Fixtures.window();
    }

    @Test
    public void signButtonWritesTheSignedCopiesAndIsEnabledAgain() throws Exception {
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                // The save action disables itself as soon as it starts. When it is enabled again,
                // the signing run has finished and the output can be checked.
                controller.getSaveAction().actionPerformed(null);
                assertFalse(controller.getSaveAction().isEnabled());
                return null;
            }
        });
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return controller.getSaveAction().isEnabled();
            }
        });
        File[] dirs = Fixtures.outputDirs();
        assertEquals(1, dirs.length);
        String[] names = dirs[0].list();
        java.util.Arrays.sort(names);
        // After sorting, the first two outputs start with a1 and b1: each source photo's name
        // followed by the first free number.
        assertEquals("a1", names[0].substring(0, 2));
        assertEquals("b1", names[1].substring(0, 2));
    }

    @Test
    public void scaleDialogKeepsInvalidValuesOutAndStoresValidOnes() throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        ML ml = ML.getInstance();
        final ScaleDialog dialog = openScaleDialog();
        // scale type index (type + 1), value, valid
        Object[][] cases = {{0, "abc", false}, {1, "0", false}, {1, "1001", false},
            {2, "100001", false}, {3, "-4", false}, {1, "1000", true}};
        for (Object[] c : cases) {
            final int type = (Integer) c[0];
            final String value = (String) c[1];
            Gui.onEdt(new Callable<Object>() {
                public Object call() {
                    Gui.findAll(dialog, JComboBox.class).get(0).setSelectedIndex(type);
                    Gui.findAll(dialog, JComboBox.class).get(1).setSelectedIndex(3);
                    dialog.sizeField.setText(value);
                    return null;
                }
            });
            // On a rejected value, OK opens a modal "try again" dialog while the scale dialog
            // stays open. That error dialog is disposed so the next case can go on.
            press(dialog.optionPane, ml.translate("aphoto.btn.ok"));
            if ((Boolean) c[2]) {
                waitHidden(dialog);
            } else {
                Dialog error = Gui.waitForDialog(ml.translate("aphoto.common.tryagain"));
                assertTrue(dialog.isShowing());
                error.dispose();
            }
        }
        assertEquals(0, pm.getScaleType());
        assertEquals(1000, pm.getScaleValue());
        assertEquals(3, pm.getOutputFormat());

        // Cancel must store nothing: the type, value and format typed into the second dialog are
        // discarded, and the first dialog's values stay.
        final ScaleDialog cancelled = openScaleDialog();
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                Gui.findAll(cancelled, JComboBox.class).get(0).setSelectedIndex(2);
                Gui.findAll(cancelled, JComboBox.class).get(1).setSelectedIndex(0);
                cancelled.sizeField.setText("640");
                return null;
            }
        });
        press(cancelled.optionPane, ml.translate("aphoto.btn.cancel"));
        waitHidden(cancelled);
        assertEquals(0, pm.getScaleType());
        assertEquals(1000, pm.getScaleValue());
        assertEquals(3, pm.getOutputFormat());
    }

    @Test
    public void positionAndOpacityOkKeepTheImageMarksScaleAndCancelKeepsTheOpacity() throws Exception {
        ML ml = ML.getInstance();
        final AppHelper settings = controller.getSignPanel().getSettings();
        // A scale is set on the panel's settings first, so the test can check that pressing OK in
        // the position and opacity dialogs leaves it unchanged.
        settings.setScaleType(0);
        settings.setScaleValue(200);

        openFromToolbar(controller.getPositionAction());
        final PositionDialog position = (PositionDialog) Gui.waitForDialog(ml.translate("aphoto.positiondialog.title"));
        final String bottomRight = ml.translate("aphoto.common.bottomright");
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                for (JButton b : Gui.findAll(position, JButton.class)) {
                    // The button is found by its translated bottom-right label. Clicking it gives
                    // position 8, the same value the signing tests use for bottom right.
                    if (bottomRight.equals(b.getText())) {
                        b.doClick();
                    }
                }
                return null;
            }
        });
        press(position.optionPane, ml.translate("aphoto.btn.ok"));
        waitHidden(position);
        assertEquals(8, settings.getPosition());
        assertEquals(0, settings.getScaleType());
        assertEquals(200, settings.getScaleValue());

        setOpacityAndPress(40, ml.translate("aphoto.btn.ok"));
        assertEquals(40, settings.getTransparency());
        assertEquals(0, settings.getScaleType());
        assertEquals(200, settings.getScaleValue());

        setOpacityAndPress(70, ml.translate("aphoto.btn.cancel"));
        // Moving the slider changes the opacity while the dialog is open, and Cancel puts back the
        // 40 that was stored before.
        assertEquals("Cancel undoes the live opacity", 40, settings.getTransparency());
    }

    /**
     * Opens the opacity dialog from its toolbar action, sets the slider on the event thread, and
     * presses the given button. It returns once the dialog is hidden, so the caller can read the
     * stored value.
     */
    private static void setOpacityAndPress(final int value, String button) throws Exception {
        openFromToolbar(controller.getTransparencyAction());
        final TransparencyDialog opacity = (TransparencyDialog) Gui.waitForDialog(ML.getInstance().translate("aphoto.transparencydialog.title"));
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                Gui.findAll(opacity, JSlider.class).get(0).setValue(value);
                return null;
            }
        });
        press(opacity.optionPane, button);
        waitHidden(opacity);
    }

    /**
     * Checks that the action is enabled, then queues it without waiting, because the dialog it
     * opens is modal and would block this thread.
     */
    private static void openFromToolbar(final javax.swing.Action action) {
        assertTrue(action.isEnabled());
        Gui.later(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
    }

    /**
     * Builds the dialog on the event thread, queues setVisible because a modal show blocks until
     * the dialog is hidden, and waits until it is showing before returning it.
     */
    private static ScaleDialog openScaleDialog() throws Exception {
        final ScaleDialog dialog = Gui.onEdt(new Callable<ScaleDialog>() {
            public ScaleDialog call() {
                return new ScaleDialog(controller, controller.getSignPanel());
            }
        });
        Gui.later(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.isShowing();
            }
        });
        return dialog;
    }

    /**
     * Setting the pane's value to a button's label acts as a click on that option, since the
     * dialog responds to the value change.
     */
    private static void press(final JOptionPane pane, final String button) {
        Gui.later(new Runnable() {
            public void run() {
                pane.setValue(button);
            }
        });
    }

    private static void waitHidden(final Dialog dialog) throws Exception {
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }
}
