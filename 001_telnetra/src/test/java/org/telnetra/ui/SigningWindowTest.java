package org.telnetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.ProjectManager;
import org.telnetra.language.ML;

/**
 * Signing from the main window, and the output settings dialog.
 */
public class SigningWindowTest {

    private static Controller controller;

    @BeforeClass
    public static void setUp() throws Exception {
        controller = Fixtures.window();
    }

    @Test
    public void signButtonWritesTheSignedCopiesAndIsEnabledAgain() throws Exception {
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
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
            press(dialog, ml.translate("aphoto.btn.ok"));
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

        final ScaleDialog cancelled = openScaleDialog();
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                Gui.findAll(cancelled, JComboBox.class).get(0).setSelectedIndex(2);
                Gui.findAll(cancelled, JComboBox.class).get(1).setSelectedIndex(0);
                cancelled.sizeField.setText("640");
                return null;
            }
        });
        press(cancelled, ml.translate("aphoto.btn.cancel"));
        waitHidden(cancelled);
        assertEquals(0, pm.getScaleType());
        assertEquals(1000, pm.getScaleValue());
        assertEquals(3, pm.getOutputFormat());
    }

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

    private static void press(final ScaleDialog dialog, final String button) {
        Gui.later(new Runnable() {
            public void run() {
                dialog.optionPane.setValue(button);
            }
        });
    }

    private static void waitHidden(final ScaleDialog dialog) throws Exception {
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }
}
