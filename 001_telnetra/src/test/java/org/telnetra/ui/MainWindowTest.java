package org.telnetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppHelper;
import org.telnetra.core.ProjectManager;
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
        controller = Fixtures.window();
        item = new File(Fixtures.projectDir(), "caption.awm");
        panel = controller.getSignPanel();
    }

    @Test
    public void showsThePhotosAndTheItemAndEditsTheItemsText() throws Exception {
        JList list = Gui.findAll(panel, JList.class).get(0);
        assertEquals(2, list.getModel().getSize());
        assertEquals(1, panel.table.getRowCount());
        assertEquals("caption.awm", panel.table.getValueAt(0, 1));
        assertTrue(panel.signTextField.isEnabled());
        assertEquals("Hi", panel.signTextField.getText());

        final java.awt.image.BufferedImage before = Gui.snapshot(panel.preview);
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                panel.signTextField.setText("Changed text");
                return null;
            }
        });
        assertTrue(Fixtures.changedPixels(before, Gui.snapshot(panel.preview)) > 0);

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
        setFontSizeAndPress("30", "Ok");
        assertEquals(30, settings.getFont().getSize());
        Font applied = settings.getFont();

        setFontSizeAndPress("50", "Cancel");
        assertEquals(applied, settings.getFont());
        assertFalse(panel.takenDateDialog.isVisible());
    }

    @Test
    public void previewReadsTheTakenDateOfAPhotoInAFolderWithASpace() throws Exception {
        File photo = new File(System.getProperty("user.home"), "my photos/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), Fixtures.withExifDate(Fixtures.jpeg(40, 30), "2024:05:01 10:20:30"));
        assertEquals("2024:05:01 10:20:30", ImageUtils.runUpdater(photo.getPath()));
    }

    private void setFontSizeAndPress(final String size, final String button) throws Exception {
        Gui.later(new Runnable() {
            public void run() {
                panel.showFontDialog();
            }
        });
        Gui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return panel.takenDateDialog != null && panel.takenDateDialog.isShowing();
            }
        });
        Gui.onEdt(new Callable<Object>() {
            public Object call() {
                FontChooserDialog d = panel.takenDateDialog;
                d.sizeField.setText(size);
                d.sizeField.postActionEvent();
                for (JButton b : Gui.findAll(d, JButton.class)) {
                    if (button.equals(b.getText())) {
                        b.doClick();
                    }
                }
                return null;
            }
        });
    }
}
