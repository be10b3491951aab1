package org.belnobex.jibs.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.belnobex.jibs.Jibs;

/**
 * The viewer's settings, kept from one start to the next.
 */
public class ViewerPreferences {

	/**
	 * A per-user node for this package, so the values last between runs and differ between users.
	 */
	private static final Preferences myPrefs = Preferences.userNodeForPackage(ViewerPreferences.class);

	/** 0 folder order, 1 name ignoring case, 2 name, 3 date, 4 length. */
	public static int getSortOrder() {
		// The default is 1, name ignoring case.
		return myPrefs.getInt("sortOrder", 1);
	}

	public static void setSortOrder(int order) {
		myPrefs.putInt("sortOrder", order);
	}

	public static boolean isShowSorterShowing() {
		return myPrefs.getBoolean("sorterShowing", true);
	}

	public static void setShowSorterShowing(boolean showing) {
		myPrefs.putBoolean("sorterShowing", showing);
	}

	/** Whether full screen starts the slide show at once. */
	public static boolean immediateShow() {
		return myPrefs.getBoolean("immediateShow", false);
	}

	/** The subfolder for "repeat", "park" or "trash"; by default the same word. */
	public static String getSubfolderName(String which) {
		// Stored under the key folder.<which>, for example folder.trash.
		return myPrefs.get("folder." + which, which);
	}

	public static void setSubfolderName(String which, String name) {
		myPrefs.put("folder." + which, name);
	}

	public static int getSlideSeconds() {
		return myPrefs.getInt("slideSeconds", 3);
	}

	public static void setSlideSeconds(int seconds) {
		myPrefs.putInt("slideSeconds", seconds);
	}

	public static void makeViewMenu(IFrame frame, JMenu menu) {
		final JCheckBoxMenuItem immediate = new JCheckBoxMenuItem(Jibs.getString("ViewerPreferences.immediate"), immediateShow());
		immediate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Written at each toggle, so the setting is kept with no separate save step.
				myPrefs.putBoolean("immediateShow", immediate.isSelected());
			}
		});
		menu.add(immediate);
	}
}
