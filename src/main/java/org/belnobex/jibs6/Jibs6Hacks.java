package org.belnobex.jibs6;

import javax.swing.DropMode;
import javax.swing.JList;

/**
 * Calls that need Java 6 or later.
 */
public class Jibs6Hacks {

	public static void setDropMode(JList list) {
		// ON drops onto an existing row, not between rows.
		list.setDropMode(DropMode.ON);
	}
}
