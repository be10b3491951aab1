/*
 * Splits the entries of one folder into groups whose total size stays within a limit given in
 * megabytes, and lists each group with its total. The button reads the folder and limit fields.
 * group sorts the entries by size and places each by first fit, and showGroups prints the groups
 * into the text area. size counts a folder as the sum of everything under it.
 */
package org.belnobex.jibs.optimizer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Groups a folder's entries so that each group fits within a size limit, such as a disc.
 */
public class Optimizer extends JFrame {

	private JTextField myFolder = new JTextField(25);
	/**
	 * The limit is in megabytes, multiplied by 1024 twice before grouping.
	 */
	private JTextField myLimit = new JTextField("700", 5);
	private JTextArea myResult = new JTextArea(20, 50);

	public Optimizer(boolean exitOnClose) {
		super(Jibs.getString("SortScreen.menu.tools.group.label"));
		JPanel controls = new JPanel();
		controls.add(myFolder);
		controls.add(SwingUtils.browseButton(myFolder));
		controls.add(new JLabel(Jibs.getString("Optimizer.limit") + Jibs.getString("colon")));
		controls.add(myLimit);
		JButton groupBtn = new JButton(Jibs.getString("Optimizer.group"));
		groupBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showGroups();
			}
		});
		controls.add(groupBtn);
		getContentPane().add(controls, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(myResult), BorderLayout.CENTER);
		SwingUtils.showWindow(this, exitOnClose);
	}

	void showGroups() {
		long limit = 0;
		try {
			// Example: 700 becomes 734003200 bytes. Text that is not a whole number leaves limit
			// at 0.
			limit = Long.parseLong(myLimit.getText().trim()) * 1024 * 1024;
		} catch (NumberFormatException ex) {
			// refused below
		}
		File[] entries = new File(myFolder.getText()).listFiles();
		// A limit of zero or below, or a path that is not a readable folder, stops with the
		// refused message.
		if (limit <= 0 || entries == null) {
			JOptionPane.showMessageDialog(this, Jibs.getString("Optimizer.refused"));
			return;
		}
		StringBuilder text = new StringBuilder();
		ArrayList<ArrayList<File>> groups = group(entries, limit);
		for (int i = 0; i < groups.size(); i++) {
			long total = 0;
			for (File entry : groups.get(i)) {
				total += size(entry);
			}
			// Totals are shown in whole megabytes, rounded down. A group is marked too large only
			// when it holds a single entry bigger than the limit, since group never adds an entry
			// to a group past the limit.
			text.append(Jibs.getString("Optimizer.group")).append(" ").append(i + 1).append(": ").append(total / 1024 / 1024)
					.append(" MB").append(total > limit ? " " + Jibs.getString("Optimizer.tooLarge") : "").append("\n");
			for (File entry : groups.get(i)) {
				text.append("    ").append(entry.getName()).append("\n");
			}
		}
		myResult.setText(text.toString());
	}

	/**
	 * First fit by decreasing size. An entry over the limit fits no group, and no other entry fits
	 * in its own, so it stands alone.
	 */
	public static ArrayList<ArrayList<File>> group(File[] entries, long limit) {
		// Sizes are computed once, before sorting, because size walks whole folders and the
		// comparator would otherwise call it many times for each entry.
		final HashMap<File, Long> sizes = new HashMap<File, Long>();
		for (File entry : entries) {
			sizes.put(entry, size(entry));
		}
		// Sorting a clone leaves the caller's array in its own order.
		File[] sorted = entries.clone();
		Arrays.sort(sorted, new Comparator<File>() {
			public int compare(File a, File b) {
				return sizes.get(b).compareTo(sizes.get(a));
			}
		});
		ArrayList<ArrayList<File>> rtnMe = new ArrayList<ArrayList<File>>();
		// totals holds the running byte total of the group at the same index in rtnMe.
		ArrayList<Long> totals = new ArrayList<Long>();
		for (File entry : sorted) {
			long size = sizes.get(entry);
			int group = 0;
			// Each entry goes into the first group it fits in. Example with limit 10 and sizes 7,
			// 5, 4, 3: 7 opens group 1, 5 opens group 2, 4 fits group 2 (9), and 3 fits group 1
			// (10), giving {7,3} and {5,4}.
			while (group < rtnMe.size() && totals.get(group) + size > limit) {
				group++;
			}
			if (group == rtnMe.size()) {
				rtnMe.add(new ArrayList<File>());
				totals.add(0L);
			}
			rtnMe.get(group).add(entry);
			totals.set(group, totals.get(group) + size);
		}
		return rtnMe;
	}

	/** A folder counts whole. */
	static long size(File file) {
		File[] files = file.listFiles();
		// listFiles gives null for a plain file, and also for a folder that cannot be read, which
		// then counts as its own length.
		if (files == null) {
			return file.length();
		}
		long rtnMe = 0;
		for (File child : files) {
			rtnMe += size(child);
		}
		return rtnMe;
	}
}
