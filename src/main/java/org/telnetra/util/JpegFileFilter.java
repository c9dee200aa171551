package org.telnetra.util;

import java.io.File;
import java.io.FileFilter;

/**
 * JPEG文件过滤器.
 * 
 */
final class JpegFileFilter implements FileFilter {

	/**
	 * 如果是JPEG格式文件, 返回true.
	 * 
	 * @param pathname
	 *            给定的File对象
	 * @return 如果pathname是JPEG格式的文件, 返回true
	 */
	@Override
	public final boolean accept(File pathname) {
		// Lowercased first, so "A.JPG" and "b.Jpeg" both match; only the name is checked.
		String name = pathname.getName().toLowerCase();
		if (name.endsWith("jpg") || name.endsWith("jpeg")) {
			return true;
		}

		return false;
	}
}
