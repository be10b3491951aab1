/*
 * Builds the small dialogs of the SortScreen passed in. One asks for a folder and hands it to the
 * file list manager. One edits the subfolder names and slide-show seconds in ViewerPreferences,
 * storing all of them or none. One counts folders, pictures and bytes over a folder tree. Each
 * method keeps no state besides that screen.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.GridLayout;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.swing.SwingUtils;

/**
 * The main window's smaller dialogs.
 */
public class Popups {

	/**
	 * These are the preference keys for the three subfolders, in the order of the setup form's
	 * first rows; the seconds row follows them at index SUBFOLDERS.length.
	 */
	private static final String[] SUBFOLDERS = { "repeat", "park", "trash" };

	private SortScreen mySortScreen;

	Popups(SortScreen ss) {
		mySortScreen = ss;
	}

	public void askUserForViewDirectory() {
		File dir = SwingUtils.chooseDirectory(mySortScreen, Jibs.getString("SortScreen.menu.file.openview.label"));
		// A null directory leaves the viewed folder as it is.
		if (dir != null) {
			mySortScreen.myFileListManager.setDirectory(dir);
		}
	}

	/** Edits the subfolder names and the slide-show seconds; stores nothing when one is refused. */
	public void showSetup() {
		JPanel panel = new JPanel(new GridLayout(0, 2));
		// There is one field per subfolder plus a last one for the seconds, so three subfolders
		// give four fields, indices 0 to 3.
		JTextField[] fields = new JTextField[SUBFOLDERS.length + 1];
		for (int i = 0; i < fields.length; i++) {
			boolean isSeconds = i == SUBFOLDERS.length;
			String key = isSeconds ? "seconds" : SUBFOLDERS[i];
			// The seconds row starts from the stored number as text and each subfolder row from
			// its stored name; 12 is the column width.
			fields[i] = new JTextField(isSeconds ? "" + ViewerPreferences.getSlideSeconds() : ViewerPreferences.getSubfolderName(key), 12);
			panel.add(new JLabel(Jibs.getString("Popups." + key) + Jibs.getString("colon")));
			panel.add(fields[i]);
		}
		// Anything but OK, closing the dialog included, returns before any value is read or
		// stored.
		if (JOptionPane.showConfirmDialog(mySortScreen, panel, Jibs.getString("SortScreen.menu.tools.setup.label"),
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		// Zero marks a refusal, so text that is not a whole number leaves it at 0.
		int seconds = 0;
		try {
			seconds = Integer.parseInt(fields[SUBFOLDERS.length].getText().trim());
		} catch (NumberFormatException ex) {
			// refused below
		}
		// An empty or blank subfolder name also forces a refusal through the same zero; for
		// example, park left as spaces with seconds 5 still refuses.
		for (int i = 0; i < SUBFOLDERS.length; i++) {
			if (fields[i].getText().trim().length() == 0) {
				seconds = 0;
			}
		}
		// Zero or negative seconds, such as -2, are refused as well, and nothing is stored, so a
		// refusal never changes half the settings.
		if (seconds < 1) {
			JOptionPane.showMessageDialog(mySortScreen, Jibs.getString("Popups.refused"));
			return;
		}
		for (int i = 0; i < SUBFOLDERS.length; i++) {
			ViewerPreferences.setSubfolderName(SUBFOLDERS[i], fields[i].getText().trim());
		}
		ViewerPreferences.setSlideSeconds(seconds);
	}

	/** Folders, pictures and their bytes under the tree. */
	public void showStats(TreeNode root) {
		// With no tree loaded, a message replaces the counts.
		if (root == null) {
			JOptionPane.showMessageDialog(mySortScreen, Jibs.getString("Popups.noTree"));
			return;
		}
		int folders = 0;
		int pictures = 0;
		long bytes = 0;
		// This visits the root and every node below it, each parent before its children; the casts
		// need DefaultMutableTreeNode nodes holding a File for each folder.
		Enumeration nodes = ((DefaultMutableTreeNode) root).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			folders++;
			// Only files directly inside each folder are counted, since subfolders are reached as
			// their own nodes; a null listing, as for an unreadable folder, adds nothing.
			File[] files = ((File) ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject()).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (Scroller.isPicture(files[i])) {
					pictures++;
					// The byte total is a long, so it can pass the int range.
					bytes += files[i].length();
				}
			}
		}
		JOptionPane.showMessageDialog(mySortScreen, Jibs.getString("Popups.folders") + " " + folders + "\n"
				+ Jibs.getString("Popups.pictures") + " " + pictures + "\n" + Jibs.getString("Popups.bytes") + " " + bytes);
	}
}
