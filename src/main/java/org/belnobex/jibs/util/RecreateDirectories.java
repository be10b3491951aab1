/*
 * Asks for a source folder, then a target, and makes under the target every subfolder path of the
 * source, leaving out the files, then reports how many folders it made.
 */
package org.belnobex.jibs.util;

import java.io.File;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Makes the tree of subfolders of one folder, without files, under another.
 */
public class RecreateDirectories {

	public RecreateDirectories() {
		File from = SwingUtils.chooseDirectory(null, Jibs.getString("RecreateDirectories.from"));
		File to = from == null ? null : SwingUtils.chooseDirectory(null, Jibs.getString("RecreateDirectories.to"));
		if (to != null) {
			JOptionPane.showMessageDialog(null, recreate(from, to) + " " + Jibs.getString("RecreateDirectories.made"));
		}
	}

	/** Gives how many folders it made. */
	public static int recreate(File from, File to) {
		File[] files = from.listFiles();
		int rtnMe = 0;
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				File made = new File(to, files[i].getName());
				// mkdirs gives false for a folder that already exists; that folder is not counted,
				// but its subfolders are still walked.
				if (made.mkdirs()) {
					rtnMe++;
				}
				rtnMe += recreate(files[i], made);
			}
		}
		return rtnMe;
	}
}
