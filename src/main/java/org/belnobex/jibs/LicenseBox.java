/*
 * Shows the license text from the resource bundle in a plain dialog over the owner.
 */
package org.belnobex.jibs;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LicenseBox {

	public LicenseBox(JFrame owner) {
		JOptionPane.showMessageDialog(owner, Jibs.getString("LicenseBox.text"),
				Jibs.getString("SortScreen.menu.help.license.label"), JOptionPane.PLAIN_MESSAGE);
	}
}
