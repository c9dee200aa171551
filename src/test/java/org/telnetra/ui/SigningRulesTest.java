package org.telnetra.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.telnetra.core.AppHelper;
import org.telnetra.core.ProjectManager;

/**
 * The rules that signing rests on, through SignPanel.signFile and SignTask as the windowless job
 * runs them.
 */
public class SigningRulesTest {

    /**
     * home and photo are created once and shared by all tests; panel and out are replaced before
     * each test.
     */
    private static File home;
    private static File photo;
    private SignPanel panel;
    private File out;

    @BeforeClass
    public static void setUpClass() throws Exception {
        home = Fixtures.home(true);
        photo = Fixtures.photo(new File(home, "photos"), "p.jpg", 400, 300);
        Fixtures.item("mark", "WWW", 0);
    }

    @Before
    public void setUp() throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        pm.setScaleType(-1);
        pm.setOutputFormat(1);
        settings().setSignText("WWW");
        // A new panel for each test keeps the cancel flag and output folder of one test from
        // carrying into the next.
        panel = new SignPanel(true);
        out = Files.createTempDirectory(home.toPath(), "out").toFile();
        panel.outputDir = out.getPath();
    }

    /**
     * The item at index 0 is the one whose position and text the tests change between signings.
     */
    private static AppHelper settings() {
        return ((ImageProject) ProjectManager.getInstance().getItems().get(0)).getSettings();
    }

    private BufferedImage sign(File f) throws Exception {
        panel.signFile(f);
        File[] files = out.listFiles();
        // Exactly one output is expected. Deleting it below keeps this true for the next sign call
        // in the same test.
        assertEquals(1, files.length);
        BufferedImage image = ImageIO.read(files[0]);
        files[0].delete();
        return image;
    }

    @Test
    public void textMarkLandsInTheCellThePositionAsksFor() throws Exception {
        settings().setPosition(0);
        BufferedImage topLeft = sign(photo);
        // The 400x300 photo is split into four 200x150 quarters. Position 0 puts dark pixels only
        // in the top-left quarter, and position 8 puts them only in the bottom-right.
        assertTrue(Fixtures.darkPixels(topLeft, 0, 0, 200, 150) > 50);
        assertEquals(0, Fixtures.darkPixels(topLeft, 200, 150, 200, 150));

        settings().setPosition(8);
        BufferedImage bottomRight = sign(photo);
        assertEquals(0, Fixtures.darkPixels(bottomRight, 0, 0, 200, 150));
        assertTrue(Fixtures.darkPixels(bottomRight, 200, 150, 200, 150) > 50);
    }

    @Test
    public void takenDatePlaceholderIsFilledFromExifOrRemoved() throws Exception {
        File dated = new File(home, "photos/dated.jpg");
        // The copy carries an EXIF date, and getTakenDate returns that raw EXIF text. The
        // unmodified photo has no date, so it gives null.
        Files.write(dated.toPath(), Fixtures.withExifDate(Files.readAllBytes(photo.toPath()), "2024:05:01 10:20:30"));
        assertEquals("2024:05:01 10:20:30", AppHelper.getTakenDate(dated.getPath()));
        assertEquals(null, AppHelper.getTakenDate(photo.getPath()));

        settings().setSignText("2024:05:01 10:20:30");
        BufferedImage literal = sign(dated);
        settings().setSignText("${{taken-date}}");
        BufferedImage filled = sign(dated);
        // Filling ${{taken-date}} with the photo's date must draw exactly the same pixels as
        // typing the date in as literal text.
        assertEquals(0, Fixtures.changedPixels(literal, filled));

        BufferedImage removed = sign(photo);
        // With no date, the placeholder is replaced by nothing, so the output matches the source
        // pixel for pixel.
        assertEquals("no date: the placeholder leaves no mark", 0, Fixtures.changedPixels(ImageIO.read(photo), removed));
    }

    @Test
    public void eachScaleTypeGivesTheExpectedSize() throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        // Each row holds the scale type, the value, and the expected width and height for the
        // 400x300 photo. Type 0 scales by percent (50 gives 200x150). Type 1 sets the width (100
        // gives 100x75). Type 2 sets the height (60 gives 80x60). Type -1 leaves 400x300 and
        // ignores the value.
        int[][] cases = {{0, 50, 200, 150}, {1, 100, 100, 75}, {2, 60, 80, 60}, {-1, 10, 400, 300}};
        for (int[] c : cases) {
            pm.setScaleType(c[0]);
            pm.setScaleValue(c[1]);
            // The size must come out the same whether scaling runs before or after the mark is
            // drawn.
            for (boolean before : new boolean[] {false, true}) {
                pm.setScaleBeforeSign(before);
                BufferedImage image = sign(photo);
                assertArrayEquals(new int[] {c[2], c[3]}, new int[] {image.getWidth(), image.getHeight()});
            }
        }
    }

    @Test
    public void outputFormatGivesTheFileType() throws Exception {
        // The loop index is the output format, and readers holds the format name ImageIO reports
        // for each type; a jpg file reads back as "jpeg". Files of earlier formats stay in the
        // folder, yet each new one is still expected as p1, so the number counts only files of the
        // same type.
        String[] types = {"jpg", "png", "gif", "bmp"};
        String[] readers = {"jpeg", "png", "gif", "bmp"};
        for (int i = 0; i < types.length; i++) {
            ProjectManager.getInstance().setOutputFormat(i);
            panel.signFile(photo);
            File f = new File(out, "p1." + types[i]);
            assertTrue(f.getName(), f.exists());
            ImageInputStream in = ImageIO.createImageInputStream(f);
            Iterator<ImageReader> it = ImageIO.getImageReaders(in);
            assertEquals(readers[i], it.next().getFormatName().toLowerCase());
            in.close();
        }
    }

    @Test
    public void aPngOfCustomImageTypeIsSigned() throws Exception {
        ComponentColorModel grayAlpha = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        BufferedImage source = new BufferedImage(grayAlpha, grayAlpha.createCompatibleWritableRaster(40, 30), false, null);
        File png = new File(home, "photos/gray.png");
        ImageIO.write(source, "png", png);
        assertEquals(BufferedImage.TYPE_CUSTOM, ImageIO.read(png).getType());

        BufferedImage signed = sign(png);
        assertArrayEquals(new int[] {40, 30}, new int[] {signed.getWidth(), signed.getHeight()});
    }

    @Test
    public void secondRunDoesNotOverwriteAndABadPhotoIsSkipped() throws Exception {
        File bad = new File(home, "photos/broken.jpg");
        // Three bytes cannot be decoded as a photo. signFile skips the file without writing output
        // or throwing.
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        panel.signFile(bad);
        panel.signFile(photo);
        panel.signFile(photo);
        // The second signing of the same photo becomes p2.png instead of overwriting p1.png.
        // Sorting is needed because File.list has no fixed order.
        assertArrayEquals(new String[] {"p1.png", "p2.png"}, sortedNames(out));
    }

    @Test
    public void cancelFlagStopsTheBatchAndIsClearedAfterwards() throws Exception {
        // setImgPath tells SignTask which folder to sign. Because cancelExport is called first,
        // signFiles stops before the first photo but still creates the output folder, which is
        // left empty.
        ProjectManager.getInstance().setImgPath(photo.getParent());
        panel.cancelExport();
        SignTask task = new SignTask(panel);
        task.signFiles();
        // done() clears the cancel flag. Without that, the second SignTask below would also stop
        // at once.
        task.done();
        assertFalse(panel.exportCancelled);
        File[] dirs = Fixtures.outputDirs();
        assertEquals(1, dirs.length);
        assertEquals("cancelled before the first photo", 0, dirs[0].list().length);

        new SignTask(panel).signFiles();
        assertTrue(new File(panel.outputDir, "p1.png").exists());
    }

    private static String[] sortedNames(File dir) {
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        return names;
    }
}
