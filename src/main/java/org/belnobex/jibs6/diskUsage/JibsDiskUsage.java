/*
 * Builds a window that lists each file-system root with its total, used and free space in
 * megabytes. The figures are read once, when the window is built. exitOnClose is passed on to
 * SwingUtils.showWindow.
 */
package org.belnobex.jibs6.diskUsage;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Total, used and free space of each file-system root.
 */
public class JibsDiskUsage extends JFrame {

	public JibsDiskUsage(boolean exitOnClose) {
		super(Jibs.getString("SortScreen.menu.tools.diskUsage.label"));
		StringBuilder text = new StringBuilder(Jibs.getString("JibsDiskUsage.columns")).append("\n");
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			long total = roots[i].getTotalSpace();
			long free = roots[i].getFreeSpace();
			// Used space is total minus free: 500 GiB total and 120 GiB free show 512000, 389120
			// and 122880 MB.
			text.append(roots[i]).append("\t").append(mb(total)).append("\t").append(mb(total - free)).append("\t").append(mb(free)).append("\n");
		}
		getContentPane().add(new JScrollPane(new JTextArea(text.toString(), 10, 50)));
		SwingUtils.showWindow(this, exitOnClose);
	}

	private static String mb(long bytes) {
		// Integer division truncates at each step, so 1048575 bytes show as 0 MB.
		return bytes / 1024 / 1024 + " MB";
	}
}
