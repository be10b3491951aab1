package org.belnobex.lib.util;

public class FileUtil {

	/** The text after the last dot, null when there is none. */
	public static String getExtension(String name) {
		// "a.b.jpg" gives "jpg"; a name ending in a dot gives "" rather than null.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		return name.substring(dot + 1);
	}
}
