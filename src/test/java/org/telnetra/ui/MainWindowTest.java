/*
 * Drives the main window that Fixtures.window builds under a display: the photo list, item table,
 * preview, font dialog, scale panel and taken-date reading. All tests share one Controller and one
 * SignPanel made once in setUp. The text, font, background and scale changes a test makes stay for
 * later tests; only the table test undoes its own. Swing state is read and changed inside
 * Gui.onEdt. The font dialog is opened with Gui.later and polled until it shows.
 */
package org.telnetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppHelper;
import org.telnetra.core.ProjectManager;
import org.telnetra.exception.DetailedAppException;
import org.telnetra.util.ImageUtils;

/**
 * The main window as the program builds it, under a display: photos, preview and items.
 */
public class MainWindowTest {

    private static File item;
    private static Controller controller;
    private static SignPanel panel;

    @BeforeClass
    public static void setUp() throws Exception {
        // Before the window is built, Fixtures.window writes two 400x300 photos, the item caption
        // with the text Hi at cell 4, and a project file naming the photo folder.
        controller = Fixtures.window();
        item = new File(Fixtures.projectDir(), "caption.awm");
        panel = controller.getSignPanel();
    }

    @Test
    public void showsThePhotosAndTheItemAndEditsTheItemsText() throws Exception {
        // The first JList in tree order is the photo list. Two photos were written, so its model
        // holds 2.
        JList list = Gui.findAll(panel, JList.class).get(0);
        assertEquals(2, list.getModel().getSize());
        assertEquals(1, panel.table.getRowCount());
        assertEquals("caption.awm", panel.table.getValueAt(0, 1));
        assertTrue(panel.signTextField.isEnabled());
        assertEquals("Hi", panel.signTextField.getText());

        // The preview is painted before and after the text change. At least one differing pixel
        // shows that the new text reached the preview.
        final java.awt.image.BufferedImage before = Gui.snapshot(panel.preview);
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                panel.signTextField.setText("Changed text");
                return null;
            }
        });
        assertTrue(Fixtures.changedPixels(before, Gui.snapshot(panel.preview)) > 0);

        // saveAll writes the item's properties. Reading signTxt back from caption.awm checks that
        // the edit was stored, not only shown.
        ProjectManager.getInstance().saveAll();
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(new File(item, "config_aphoto.properties"));
        saved.load(in);
        in.close();
        assertEquals("Changed text", saved.getProperty("signTxt"));
    }

    @Test
    public void fontDialogOkAppliesAndCancelDoesNot() throws Exception {
        final AppHelper settings = panel.getSettings();
        // OK with size 30 applies the font. Cancel with 50 must leave the Font equal to the one OK
        // applied, and must hide the dialog.
        setFontSizeAndPress("30", "Ok");
        assertEquals(30, settings.getFont().getSize());
        Font applied = settings.getFont();

        setFontSizeAndPress("50", "Cancel");
        assertEquals(applied, settings.getFont());
        assertFalse(panel.fontDialog.isVisible());
    }

    @Test
    public void fontDialogOkKeepsTheChosenBackgroundAndUntickingKeepsItsColour() throws Exception {
        final AppHelper settings = panel.getSettings();
        // A null button only types the size and leaves the dialog open. The background checkbox
        // and colour can then be set before OK.
        setFontSizeAndPress("20", null);
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                FontChooserDialog d = panel.fontDialog;
                // Index 2 among the checkboxes and index 1 among the colour choosers are the
                // controls that the assertions tie to isShowBgColor and getFontBgColor.
                Gui.findAll(d, JCheckBox.class).get(2).doClick();
                Gui.findAll(d, JColorChooser.class).get(1).setColor(Color.GREEN);
                return null;
            }
        });
        setFontSizeAndPress("24", "Ok");
        assertTrue(settings.isShowBgColor());
        assertEquals(Color.GREEN, settings.getFontBgColor());

        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                // Unticking the same checkbox turns the background off, but the stored colour
                // stays green.
                Gui.findAll(panel.fontDialog, JCheckBox.class).get(2).doClick();
                return null;
            }
        });
        setFontSizeAndPress("24", "Ok");
        assertFalse(settings.isShowBgColor());
        assertEquals(Color.GREEN, settings.getFontBgColor());
    }

    @Test
    public void scaleSizeWithGroupingIsStored() throws Exception {
        final ScalePanel scale = Gui.findAll(panel, ScalePanel.class).get(0);
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                // Index 2 of the first combo box gives scale type 1. The text 5,000, with a
                // grouping comma, must be stored as 5000.
                Gui.findAll(scale, JComboBox.class).get(0).setSelectedIndex(2);
                scale.sizeField.setText("5,000");
                return null;
            }
        });
        assertEquals(1, panel.getSettings().getScaleType());
        assertEquals(5000, panel.getSettings().getScaleValue());
    }

    @Test
    public void itemTableMovesABlockDownAndTogglesTheEyeOfTheRowItEdits() throws Exception {
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                ProjectManager pm = ProjectManager.getInstance();
                // Each new item is read at index 0 of getItems, so first is new.awm and second is
                // new2.awm.
                pm.createItem();
                ImageProject first = (ImageProject) pm.getItems().get(0);
                pm.createItem();
                ImageProject second = (ImageProject) pm.getItems().get(0);
                panel.refreshTable();
                try {
                    // Rows 0 and 1 are selected and the down arrow moves them as a block.
                    // Afterwards caption.awm is at row 0, and the pair keeps its order in rows 1
                    // and 2.
                    panel.table.setRowSelectionInterval(0, 1);
                    for (JButton b : Gui.findAll(panel, JButton.class)) {
                        if ("\u2193".equals(b.getText())) {
                            b.doClick();
                        }
                    }
                    assertEquals("caption.awm", panel.table.getValueAt(0, 1));
                    assertEquals("new2.awm", panel.table.getValueAt(1, 1));
                    assertEquals("new.awm", panel.table.getValueAt(2, 1));

                    // The editor of column 0 is a toggle button. Clicking it in row 1 and then row
                    // 2 disables the items shown there, which are second and then first.
                    panel.table.editCellAt(1, 0);
                    ((JToggleButton) panel.table.getEditorComponent()).doClick();
                    panel.table.editCellAt(2, 0);
                    ((JToggleButton) panel.table.getEditorComponent()).doClick();
                    assertFalse(second.isEnabled());
                    assertFalse(first.isEnabled());
                } finally {
                    panel.table.removeEditor();
                    pm.removeItems(new ImageProject[] {first, second});
                    panel.refreshTable();
                }
                return null;
            }
        });
    }

    @Test
    public void previewReadsTheTakenDateOfAPhotoInAFolderWithASpace() throws Exception {
        // The folder name contains a space. The photo carries an Exif DateTimeOriginal built by
        // Fixtures, and readTakenDate must return that string unchanged.
        File photo = new File(System.getProperty("user.home"), "my photos/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), Fixtures.withExifDate(Fixtures.jpeg(40, 30), "2024:05:01 10:20:30"));
        assertEquals("2024:05:01 10:20:30", ImageUtils.readTakenDate(photo.getPath()));
    }

    /** A taken-date module that writes more to stderr than a pipe holds before it prints a date. */
    public static class NoisyModule {
        public static void main(String[] args) {
            // 5000 lines of about 60 bytes each, roughly 300 KB, are written to stderr before the
            // date goes to stdout.
            for (int i = 0; i < 5000; i++) {
                System.err.println("warning " + i + " of a module that says a lot on stderr");
            }
            System.out.println("2024:05:01 10:20:30");
        }
    }

    @Test
    public void aModuleThatFillsStderrFailsInsteadOfHanging() throws Exception {
        // A fresh working folder gets module/pdate.jar. The jar has no entries, only a manifest
        // whose main class is NoisyModule and whose class path is the test-classes folder.
        File dir = Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "wd").toFile();
        new File(dir, "module").mkdirs();
        java.util.jar.Manifest manifest = new java.util.jar.Manifest();
        manifest.getMainAttributes().put(java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(java.util.jar.Attributes.Name.MAIN_CLASS, NoisyModule.class.getName());
        manifest.getMainAttributes().put(java.util.jar.Attributes.Name.CLASS_PATH,
                new File("test-classes").getAbsoluteFile().toURI().toString());
        new java.util.jar.JarOutputStream(new java.io.FileOutputStream(new File(dir, "module/pdate.jar")), manifest).close();
        // readTakenDate runs behind a FutureTask on a daemon thread. A hang then ends as a
        // TimeoutException after 30 seconds, and a stuck thread does not keep the JVM alive.
        FutureTask<String> run = new FutureTask<String>(new Callable<String>() {
            public String call() throws Exception {
                return ImageUtils.readTakenDate("photo.jpg");
            }
        });
        Thread runner = new Thread(run);
        runner.setDaemon(true);
        String workDir = System.getProperty("user.dir");
        // user.dir points at the working folder only while the call runs. The finally block
        // restores the old value whatever the outcome.
        System.setProperty("user.dir", dir.getPath());
        try {
            runner.start();
            run.get(30, TimeUnit.SECONDS);
            // Reaching this line means the call returned a value. The expected outcome is a
            // DetailedAppException whose message starts with the first stderr line.
            fail("stderr output fails the call");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof DetailedAppException);
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("warning 0 "));
        } finally {
            System.setProperty("user.dir", workDir);
        }
    }

    /**
     * The dialog is opened with later and polled until it shows. The size is typed and committed
     * with postActionEvent. Then every button whose text equals button exactly is clicked; when
     * button is null, none is.
     */
    private void setFontSizeAndPress(final String size, final String button) throws Exception {
        Gui.later(new Runnable() {
            public void run() {
                panel.showFontDialog();
            }
        });
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return panel.fontDialog != null && panel.fontDialog.isShowing();
            }
        });
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                FontChooserDialog d = panel.fontDialog;
                d.sizeField.setText(size);
                d.sizeField.postActionEvent();
                for (JButton b : Gui.findAll(d, JButton.class)) {
                    if (button != null && button.equals(b.getText())) {
                        b.doClick();
                    }
                }
                return null;
            }
        });
    }
}
