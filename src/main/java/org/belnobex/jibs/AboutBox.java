package org.belnobex.jibs;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The program's name and version, and the Java it runs on.
 */
public class AboutBox {

	public AboutBox(JFrame owner) {
		// Name and version come from the resource bundle; the Java version comes from the running
		// JVM.
		String text = Jibs.getString("Jibs.name") + " " + Jibs.getString("Jibs.version") + "\n"
				+ Jibs.getString("AboutBox.java") + " " + System.getProperty("java.version");
		JOptionPane.showMessageDialog(owner, text, Jibs.getString("SortScreen.menu.help.about.label"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
