/*
 * Runs Startup.main as the windowless job on a folder named trip that holds two 200x150 photos,
 * with one item whose text is Hello. The test checks which arguments produce output and what
 * signing each photo produces.
 */
package org.telnetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.main.Startup;

/**
 * The windowless job: Startup given one photo folder signs every photo of it.
 */
public class StartupTest {

    private static File photos;

    @BeforeClass
    public static void setUp() throws Exception {
        File home = Fixtures.home(true);
        photos = new File(home, "trip");
        Fixtures.photo(photos, "a.jpg", 200, 150);
        Fixtures.photo(photos, "b.jpg", 200, 150);
        Fixtures.item("caption", "Hello", 4);
    }

    @Test
    public void signsEveryPhotoOfAFolderWithoutAWindow() throws Exception {
        // A path that does not exist, or two arguments, must not create an output folder.
        Startup.main(new String[] {"does-not-exist"});
        Startup.main(new String[] {photos.getPath(), photos.getPath()});
        assertEquals("a missing path or two arguments write nothing", 0, Fixtures.outputDirs().length);

        Startup.main(new String[] {photos.getPath()});

        File[] dirs = Fixtures.outputDirs();
        assertEquals(1, dirs.length);
        // The output folder is named after the source folder followed by 14 digits. Each photo is
        // written as its name plus 1 with a .png extension, keeps its width, and differs from the
        // source in more than 100 pixels.
        assertTrue(dirs[0].getName().matches("trip\\d{14}"));
        for (String name : new String[] {"a", "b"}) {
            File out = new File(dirs[0], name + "1.png");
            BufferedImage original = ImageIO.read(new File(photos, name + ".jpg"));
            BufferedImage signed = ImageIO.read(out);
            assertEquals(original.getWidth(), signed.getWidth());
            assertTrue(name + " carries the text mark", Fixtures.changedPixels(original, signed) > 100);
        }
    }
}
