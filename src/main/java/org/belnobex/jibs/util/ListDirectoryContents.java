/*
 * Asks for a folder and shows, in a scrolling text window, one line for each file below it at any
 * depth; cancelling the chooser shows nothing.
 */
package org.belnobex.jibs.util;

import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Lists every file under a folder with its bytes.
 */
public class ListDirectoryContents {

	public ListDirectoryContents() {
		File dir = SwingUtils.chooseDirectory(null, Jibs.getString("SortScreen.menu.tools.dirTreeList.label"));
		if (dir == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		list(dir, dir, text);
		JFrame frame = new JFrame(dir.getPath());
		frame.getContentPane().add(new JScrollPane(new JTextArea(text.toString(), 25, 60)));
		SwingUtils.showWindow(frame, false);
	}

	/** A line a file: its path relative to the root, and its bytes. */
	public static void list(File root, File dir, StringBuilder text) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// Sorting each folder's entries by path keeps the listing in a fixed order. Folders get no
		// line of their own, so an empty folder does not show.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				list(root, files[i], text);
			} else {
				// Example: root/a/b.jpg of 1200 bytes gives the line a/b.jpg, a tab, then 1200.
				text.append(root.toPath().relativize(files[i].toPath())).append("\t").append(files[i].length()).append("\n");
			}
		}
	}
}
