/*
 * Prints each message given to log as its own line on standard error.
 */
package com.ibm.wizard.platform.linux.utils;

public class SimpleLinuxPPKLogger {

	public static void log(String message) {
		System.err.println(message);
	}
}
