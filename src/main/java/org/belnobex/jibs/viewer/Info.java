/*
 * Shows, in a message dialog over the show panel, the current picture's name, folder, length in
 * bytes, pixel size and last-modified time.
 */
package org.belnobex.jibs.viewer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Show;

/**
 * Name, folder, bytes, size and date of the picture being shown.
 */
public class Info {

	public Info(Show show) {
		BufferedImage image = show.getImage();
		File file = show.getFile();
		String text = Jibs.getString("Info.none");
		// With no image loaded only the none message shows, and the file is not read.
		if (image != null) {
			// The time is formatted in the default locale's date and time style.
			text = file.getName() + "\n" + file.getParent() + "\n" + file.length() + " " + Jibs.getString("Info.bytes") + "\n"
					+ image.getWidth() + " x " + image.getHeight() + "\n"
					+ DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
		}
		JOptionPane.showMessageDialog(show, text, Jibs.getString("SortScreen.menu.help.info.label"), JOptionPane.INFORMATION_MESSAGE);
	}
}
