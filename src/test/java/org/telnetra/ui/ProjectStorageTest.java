/*
 * Tests how ProjectManager keeps its list of items, each an ImageProject backed by a folder, and
 * how an item's settings are saved to and read back from disk. The class setup builds one fixture
 * home, so every test works on the same ProjectManager singleton and the same project folder.
 * reload() clears the singleton by reflection, so the next getInstance() has to rebuild the
 * manager from what was saved. That lets a test tell state written to disk apart from state held
 * only in memory.
 */
package org.telnetra.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppConfig;
import org.telnetra.core.AppHelper;
import org.telnetra.core.ProjectManager;

/**
 * ProjectManager's items and awm.list, and ImageProject's settings file.
 */
public class ProjectStorageTest {

    /**
     * Runs once for the class, so each test starts from whatever items and config the earlier
     * tests left behind.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        Fixtures.home(true);
    }

    /**
     * Returns each item's folder name in list order. Items are cast to ImageProject, so a list
     * holding any other type throws ClassCastException here.
     */
    private static String[] names(ArrayList items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ImageProject) items.get(i)).getFile().getName();
        }
        return names;
    }

    /**
     * Sets the private static field "instance" to null so that getInstance() constructs a new
     * manager that loads from disk. If that field is renamed, this throws NoSuchFieldException.
     */
    private static ProjectManager reload() throws Exception {
        Field f = ProjectManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return ProjectManager.getInstance();
    }

    @Test
    public void itemsAreAddedRemovedMovedAndKeepTheirOrderAcrossASave() throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        pm.createItem();
        pm.createItem();
        pm.createItem();
        // A new item goes to the front of the list. After three calls, the third item (new3.awm)
        // is at index 0 and the first (new.awm) is last.
        assertArrayEquals(new String[] {"new3.awm", "new2.awm", "new.awm"}, names(pm.getItems()));

        // Moving the first item up or the last item down returns false and changes nothing.
        // moveDown(0) swaps indexes 0 and 1, so {new3, new2, new} becomes {new2, new3, new}.
        assertFalse(pm.moveUp(0));
        assertFalse(pm.moveDown(2));
        assertTrue(pm.moveDown(0));
        assertArrayEquals(new String[] {"new2.awm", "new3.awm", "new.awm"}, names(pm.getItems()));

        ImageProject removed = (ImageProject) pm.getItems().get(2);
        // Removes new.awm. Removing an item deletes its folder on disk as well as taking it out of
        // the list.
        pm.removeItems(new ImageProject[] {removed});
        assertFalse(removed.getFile().exists());

        ((ImageProject) pm.getItems().get(0)).getSettings().setSignText("first");
        // saveAll must come before reload; otherwise the order and the sign text live only in the
        // discarded instance.
        pm.saveAll();
        pm = reload();
        assertArrayEquals(new String[] {"new2.awm", "new3.awm"}, names(pm.getItems()));
        assertEquals("first", ((ImageProject) pm.getItems().get(0)).getSettings().getSignText());
    }

    @Test
    public void aMissingProjectFolderGivesAnEmptyProject() throws Exception {
        // Points CURRENT_PROJECT at a folder named "gone" that does not exist, so the reloaded
        // manager has no items to read.
        File config = new File(AppConfig.configDir, "config_aphoto.properties");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("CURRENT_PROJECT=" + new File(AppConfig.configDir, "gone").getPath() + "\n").getBytes());
        AppConfig.load();
        try {
            assertEquals(0, reload().getItems().size());
        } finally {
            // The finally block points CURRENT_PROJECT back at the fixture project and reloads,
            // even when the assertion fails. Later tests that share the singleton then see the
            // fixture items again.
            Files.write(config.toPath(), ("CURRENT_PROJECT=" + Fixtures.projectDir().getPath() + "\n").getBytes());
            AppConfig.load();
            reload();
        }
    }

    @Test
    public void everySettingHasItsDefaultAndSurvivesASave() throws Exception {
        // A new folder holds no settings file yet, so each getter returns its default value.
        File dir = new File(Fixtures.projectDir(), "plain.awm");
        dir.mkdirs();
        AppHelper s = new ImageProject(dir).getSettings();
        assertNull(s.getName());
        assertEquals(-1, s.getScaleType());
        assertEquals(100, s.getScaleValue());
        assertEquals(8, s.getPosition());
        assertEquals(0, s.getOffsetX());
        assertEquals(0, s.getOffsetY());
        assertEquals(100, s.getTransparency());
        assertEquals(0, s.getRotateAngle());
        assertNull(s.getSignText());
        assertEquals(Color.BLACK, s.getFontColor());
        assertEquals(Color.YELLOW, s.getFontBgColor());
        assertFalse(s.isShowBgColor());
        assertEquals(new Font("Dialog", Font.PLAIN, 12), s.getFont());
        assertNull(s.getWatermarkImgPath());

        // A second ImageProject is created on the same folder, and saveProperties writes the
        // settings file. The third ImageProject created below has only that file to read, so each
        // value it returns has passed through disk.
        ImageProject item = new ImageProject(dir);
        s = item.getSettings();
        s.setName("Name");
        s.setScaleType(1);
        s.setScaleValue(320);
        s.setPosition(2);
        s.setOffsetX(-5);
        s.setOffsetY(7);
        s.setTransparency(40);
        s.setRotateAngle(90);
        // The placeholder is stored as literal text; it is filled in only at signing time.
        s.setSignText("text ${{taken-date}}");
        s.setFontColor(new Color(1, 2, 3));
        s.setFontBgColor(new Color(4, 5, 6));
        s.setShowBgColor(true);
        s.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 33));
        s.setWatermarkImgPath("/tmp/mark.png");
        item.saveProperties();

        ImageProject loaded = new ImageProject(dir);
        AppHelper l = loaded.getSettings();
        // The name is read through the item itself, which returns the name from its loaded
        // settings.
        assertEquals("Name", loaded.getName());
        assertEquals(1, l.getScaleType());
        assertEquals(320, l.getScaleValue());
        assertEquals(2, l.getPosition());
        assertEquals(-5, l.getOffsetX());
        assertEquals(7, l.getOffsetY());
        assertEquals(40, l.getTransparency());
        assertEquals(90, l.getRotateAngle());
        assertEquals("text ${{taken-date}}", l.getSignText());
        assertEquals(new Color(1, 2, 3), l.getFontColor());
        assertEquals(new Color(4, 5, 6), l.getFontBgColor());
        assertTrue(l.isShowBgColor());
        assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 33), l.getFont());
        assertEquals("/tmp/mark.png", l.getWatermarkImgPath());
    }
}
