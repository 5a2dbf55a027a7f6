package com.ibm.wizard.platform.linux;

import java.util.StringTokenizer;

public class LinuxPlatform {

	/**
	 * Returns true when running on Linux with a kernel version of at least
	 * major.minor.
	 */
	public static boolean isCompatibleWith(int major, int minor) {
		if (!"Linux".equals(System.getProperty("os.name")))
			return false;
		StringTokenizer st = new StringTokenizer(System.getProperty("os.version"), ".-");
		int kernelMajor = Integer.parseInt(st.nextToken());
		int kernelMinor = Integer.parseInt(st.nextToken());
		return kernelMajor > major || (kernelMajor == major && kernelMinor >= minor);
	}
}
