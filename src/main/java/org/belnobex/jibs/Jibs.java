package org.belnobex.jibs;

import java.awt.EventQueue;
import java.io.File;
import java.util.ResourceBundle;

import org.belnobex.jibs.viewer.frame.SortScreen;

/**
 * Starts the picture viewer; an optional first argument is a folder to view at once.
 */
public class Jibs {

	/**
	 * Loaded once when the class loads, so a missing bundle fails the first use of Jibs.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("org.belnobex.jibs.jibs");

	public static void main(final String[] args) {
		// Builds the window on the Swing event thread. With no argument, SortScreen gets null for
		// the folder.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new SortScreen(args.length > 0 ? new File(args[0]) : null);
			}
		});
	}

	/** Throws MissingResourceException for a missing key. */
	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
