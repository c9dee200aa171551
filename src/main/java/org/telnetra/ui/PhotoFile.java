/*
 * Wraps a photo File so that list views can show just its file name.
 */
package org.telnetra.ui;

import java.io.File;

/**
 * 照片文件类
 */
final class PhotoFile {

    private final File file;

    public PhotoFile(File file) {
        this.file = file;
    }

    public final File getFile() {
        return file;
    }

    /**
     * Returns null when the wrapped file is null, unlike toString, which reads the name directly.
     */
    public final String getName() {
        String result = null;
        if (file != null) {
            result = file.getName();
        }
        return result;
    }

    @Override
    public final String toString() {
        return file.getName();
    }
}
