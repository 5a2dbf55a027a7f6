/*
 * Stand-in for the installer host's CoreFileUtils: the host cannot be had,
 * so this holds only what this project calls.
 */
package com.installshield.boot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CoreFileUtils {

	/** Copies what the URL points to into a new temp file and returns that file's path. */
	public static String createTempFile(URL url) throws IOException {
		File file = File.createTempFile("ismp", null);
		file.deleteOnExit();
		InputStream in = url.openStream();
		try {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		return file.getAbsolutePath();
	}
}
