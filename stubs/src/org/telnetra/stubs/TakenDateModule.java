/*
 * TakenDateModule - a stand-in, written for this project, for the external
 * "taken date" module module/pdate.jar, which is an outside program that
 * cannot be had here.
 *
 * The program starts it as:
 *
 *     java -jar module/pdate.jar <photo path>
 *
 * and reads the last line printed on stdout as the photo's taken date.
 * Anything on stderr counts as a failure, so this prints nothing there.
 *
 * Run it directly with metadata-extractor 2.19.0 (and xmpcore) on the class path:
 *
 *     java -cp <classes>:metadata-extractor-2.19.0.jar:xmpcore-6.1.11.jar \
 *         org.telnetra.stubs.TakenDateModule <photo path>
 *
 * It prints the EXIF "date/time original" as the raw EXIF text, for example
 * 2024:05:01 10:20:30. It prints nothing (and exits 0) when the argument is
 * missing, is a folder, cannot be read as an image, or has no such date.
 */
package org.telnetra.stubs;

import java.io.File;
import java.io.IOException;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;

public class TakenDateModule {

    public static void main(String[] args) {
        if (args.length < 1) {
            return;
        }
        String date = takenDate(new File(args[0]));
        if (date != null) {
            System.out.println(date);
        }
    }

    /**
     * Returns the raw EXIF date/time original of the photo, or null when
     * there is none or the file cannot be read.
     */
    static String takenDate(File file) {
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        Metadata metadata;
        try {
            metadata = ImageMetadataReader.readMetadata(file);
        } catch (ImageProcessingException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        for (ExifSubIFDDirectory dir : metadata.getDirectoriesOfType(ExifSubIFDDirectory.class)) {
            String date = dir.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
            if (date != null && date.trim().length() > 0) {
                return date.trim();
            }
        }
        return null;
    }
}
