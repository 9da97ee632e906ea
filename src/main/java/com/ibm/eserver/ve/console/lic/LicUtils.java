package com.ibm.eserver.ve.console.lic;

import java.io.File;
import java.util.ResourceBundle;

/**
 * Helpers shared by the consoles: the operating system, the home and temp folders, and the
 * texts of LicResources.properties.
 */
public class LicUtils {

	/**
	 * @return 1 for Windows, 2 for Linux, 3 for AIX, else 0, from os.name as it is now
	 */
	public static int getOSType() {

		String osName = System.getProperty("os.name");
		if (osName.startsWith("Windows")) {
			return 1;
		} else if (osName.startsWith("Linux")) {
			return 2;
		} else if (osName.startsWith("AIX")) {
			return 3;
		}
		return 0;
	}

	/**
	 * @return user.home, ending in a separator
	 */
	public static String getHomeDir() {

		return withSeparator(System.getProperty("user.home"));
	}

	/**
	 * @return java.io.tmpdir, ending in a separator
	 */
	public static String getTmpDir() {

		return withSeparator(System.getProperty("java.io.tmpdir"));
	}

	/**
	 * @return the text under key in LicResources.properties
	 */
	public static String getString(String key) {

		return ResourceBundle.getBundle("com.ibm.eserver.ve.console.lic.LicResources").getString(key);
	}

	private static String withSeparator(String dir) {

		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}
}
