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

    @BeforeClass
    public static void setUp() throws Exception {
        Fixtures.home(true);
    }

    private static String[] names(ArrayList items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ImageProject) items.get(i)).getFile().getName();
        }
        return names;
    }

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
        assertArrayEquals(new String[] {"new3.awm", "new2.awm", "new.awm"}, names(pm.getItems()));

        assertFalse(pm.moveUp(0));
        assertFalse(pm.moveDown(2));
        assertTrue(pm.moveDown(0));
        assertArrayEquals(new String[] {"new2.awm", "new3.awm", "new.awm"}, names(pm.getItems()));

        ImageProject removed = (ImageProject) pm.getItems().get(2);
        pm.removeItems(new ImageProject[] {removed});
        assertFalse(removed.getFile().exists());

        ((ImageProject) pm.getItems().get(0)).getSettings().setTitle("first");
        pm.saveAll();
        pm = reload();
        assertArrayEquals(new String[] {"new2.awm", "new3.awm"}, names(pm.getItems()));
        assertEquals("first", ((ImageProject) pm.getItems().get(0)).getSettings().getTitle());
    }

    @Test
    public void aMissingProjectFolderGivesAnEmptyProject() throws Exception {
        File config = new File(AppConfig.configDir, "config_aphoto.properties");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("CURRENT_PROJECT=" + new File(AppConfig.configDir, "gone").getPath() + "\n").getBytes());
        AppConfig.load();
        try {
            assertEquals(0, reload().getItems().size());
        } finally {
            Files.write(config.toPath(), ("CURRENT_PROJECT=" + Fixtures.projectDir().getPath() + "\n").getBytes());
            AppConfig.load();
            reload();
        }
    }

    @Test
    public void everySettingHasItsDefaultAndSurvivesASave() throws Exception {
        File dir = new File(Fixtures.projectDir(), "plain.awm");
        dir.mkdirs();
        AppHelper s = new ImageProject(dir).getSettings();
        assertNull(s.getResponse());
        assertEquals(-1, s.getSelectedIndex());
        assertEquals(100, s.getMaxCount());
        assertEquals(8, s.getGridSize());
        assertEquals(0, s.getOffsetX());
        assertEquals(0, s.getOffsetY());
        assertEquals(100, s.getQuality());
        assertEquals(0, s.getPage());
        assertNull(s.getTitle());
        assertEquals(Color.BLACK, s.getAccentColor());
        assertEquals(Color.YELLOW, s.getHighlightColor());
        assertFalse(s.isEnabled());
        assertEquals(new Font("Dialog", Font.PLAIN, 12), s.getFont());
        assertNull(s.getLabel());

        ImageProject item = new ImageProject(dir);
        s = item.getSettings();
        s.setResponse("Name");
        s.setSelectedIndex(1);
        s.setMaxCount(320);
        s.setGridSize(2);
        s.setOffsetX(-5);
        s.setOffsetY(7);
        s.setQuality(40);
        s.changePage(90);
        s.setTitle("text ${{taken-date}}");
        s.setAccentColor(new Color(1, 2, 3));
        s.setHighlightColor(new Color(4, 5, 6));
        s.setEnabled(true);
        s.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 33));
        s.setLabel("/tmp/mark.png");
        item.saveProperties();

        ImageProject loaded = new ImageProject(dir);
        AppHelper l = loaded.getSettings();
        assertEquals("Name", loaded.getName());
        assertEquals(1, l.getSelectedIndex());
        assertEquals(320, l.getMaxCount());
        assertEquals(2, l.getGridSize());
        assertEquals(-5, l.getOffsetX());
        assertEquals(7, l.getOffsetY());
        assertEquals(40, l.getQuality());
        assertEquals(90, l.getPage());
        assertEquals("text ${{taken-date}}", l.getTitle());
        assertEquals(new Color(1, 2, 3), l.getAccentColor());
        assertEquals(new Color(4, 5, 6), l.getHighlightColor());
        assertTrue(l.isEnabled());
        assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 33), l.getFont());
        assertEquals("/tmp/mark.png", l.getLabel());
    }
}
