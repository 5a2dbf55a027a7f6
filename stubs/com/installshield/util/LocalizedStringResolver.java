/*
 * Stand-in for the installer host's LocalizedStringResolver: the host cannot be
 * had, so this holds only what this project calls.
 */
package com.installshield.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedStringResolver {

	/** Looks the key up in the named resource bundle and fills {0}... with the args. */
	public static String resolve(String bundleName, String key, String[] args) {
		String pattern = ResourceBundle.getBundle(bundleName).getString(key);
		return MessageFormat.format(pattern, (Object[]) args);
	}
}
