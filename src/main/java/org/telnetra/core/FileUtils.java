package org.telnetra.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Copies a bundled resource to the file; a failure is only logged.
	 */
	public static void copyUrlToFile(URL url, File file) {
		try {
			InputStream in = url.openStream();
			try {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.getLogger(FileUtils.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	/**
	 * Deletes the folder and everything in it.
	 * 
	 * @throws IllegalArgumentException
	 *             when the path is not a folder
	 */
	public static void deleteDirectory(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException("Not a directory: " + path);
		}
		delete(dir);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				delete(children[i]);
			}
		}
		f.delete();
	}
}
