/*
 * Accepts only entries whose name ends in .awm, the project item folders.
 */
package org.telnetra.core;

import java.io.File;
import java.io.FileFilter;

final class ProjectFileFilter implements FileFilter {

	public final boolean accept(File pathname) {
		if (pathname.getName().endsWith(".awm")) {
			return true;
		}
		return false;
	}

}
