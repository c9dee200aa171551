package org.telnetra.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Test helper: a fresh home folder, photos and watermark items made on disk. Each test class runs
 * in its own JVM, so home() must be called before the program's classes are first used.
 */
final class Fixtures {

    private Fixtures() {
    }

    /** A fresh home with a Desktop folder, set as user.home. */
    static File home(boolean headless) throws IOException {
        System.setProperty("java.awt.headless", Boolean.toString(headless));
        File base = new File(System.getProperty("user.home"));
        base.mkdirs();
        File home = Files.createTempDirectory(base.toPath(), "home").toFile();
        new File(home, "Desktop").mkdirs();
        System.setProperty("user.home", home.getAbsolutePath());
        return home;
    }

    static File projectDir() {
        File dir = new File(System.getProperty("user.home"), ".acein/aphoto/project");
        dir.mkdirs();
        return dir;
    }

    /** A plain white JPEG. */
    static File photo(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), jpeg(width, height));
        return f;
    }

    static byte[] jpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A text item in the project folder: black bold 40 pt text at the given cell, no offsets. */
    static File item(String name, String text, int position) throws IOException {
        File dir = new File(projectDir(), name + ".awm");
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, "config_aphoto.properties"));
        w.write("signTxt=" + text + "\npositionValue=" + position
                + "\nfont-family=Dialog\nfont-size=40\nfont-bold=true\n");
        w.close();
        return dir;
    }

    /**
     * A fresh home whose project has the item "caption" and the image path of a folder of two
     * photos, and the main window opened on it.
     */
    static Controller window() throws Exception {
        File photos = new File(home(false), "photos");
        photo(photos, "a.jpg", 400, 300);
        photo(photos, "b.jpg", 400, 300);
        item("caption", "Hi", 4);
        FileWriter w = new FileWriter(new File(projectDir(), "aphoto.prj"));
        w.write("imgPath=" + photos.getPath() + "\n");
        w.close();
        return Gui.onEdt(new Callable<Controller>() {
            public Controller call() {
                Controller c = new Controller();
                c.setVisible(true);
                return c;
            }
        });
    }

    /** Folders that signing wrote under the home's Desktop. */
    static File[] outputDirs() {
        File[] dirs = new File(System.getProperty("user.home"), "Desktop").listFiles();
        return dirs == null ? new File[0] : dirs;
    }

    /** Number of pixels that differ between two images of the same size. */
    static int changedPixels(BufferedImage a, BufferedImage b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Dark pixels (text) in the given rectangle. */
    static int darkPixels(BufferedImage image, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                if ((image.getRGB(x, y) & 0xFF) < 100) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * A copy of the JPEG with a minimal Exif segment after SOI whose ExifIFD holds only
     * DateTimeOriginal (big-endian TIFF).
     */
    static byte[] withExifDate(byte[] jpeg, String date) {
        byte[] text = (date + "\0").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        put(tiff, 'M', 'M', 0, 42, 0, 0, 0, 8);
        // IFD0 at 8: one entry, the ExifIFD pointer to 26
        put(tiff, 0, 1, 0x87, 0x69, 0, 4, 0, 0, 0, 1, 0, 0, 0, 26, 0, 0, 0, 0);
        // ExifIFD at 26: one entry, DateTimeOriginal as ASCII at 44
        put(tiff, 0, 1, 0x90, 0x03, 0, 2, 0, 0, 0, text.length, 0, 0, 0, 44, 0, 0, 0, 0);
        tiff.write(text, 0, text.length);
        byte[] tiffBytes = tiff.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, 2);
        int len = 2 + 6 + tiffBytes.length;
        put(out, 0xFF, 0xE1, len >> 8, len & 0xFF, 'E', 'x', 'i', 'f', 0, 0);
        out.write(tiffBytes, 0, tiffBytes.length);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    private static void put(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }
}
