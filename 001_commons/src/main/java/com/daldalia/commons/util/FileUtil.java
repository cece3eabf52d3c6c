package com.daldalia.commons.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers; UploadUtil extends this class.
 */
public class FileUtil {

	public FileUtil() {
	}

	/**
	 * Creates the directory (with any missing parents) and the file in it, when they do not exist
	 * yet, and returns the file. An existing file is returned as it is.
	 */
	public static File createNewFile(String dir, String name) throws IOException {
		File directory = new File(dir);
		// isDirectory is checked again after mkdirs fails, so a directory made meanwhile by
		// another thread is accepted.
		if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
			throw new IOException("Cannot create directory " + directory);
		}
		File file = new File(directory, name);
		// The result is ignored: false only means the file already exists. Other failures throw
		// IOException.
		file.createNewFile();
		return file;
	}
}
