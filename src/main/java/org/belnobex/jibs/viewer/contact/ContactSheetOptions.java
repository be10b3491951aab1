/*
 * Builds a contact sheet: a grid of thumbnails of a folder's pictures, each with its name beneath,
 * written as one JPEG. The constructor fills a form with defaults and, on OK, parses it, calls
 * makeSheet and writes the result to the output path. Any exception from parsing, reading or
 * writing is shown in a message instead.
 */
package org.belnobex.jibs.viewer.contact;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.image.ImageFactory;
import org.belnobex.lib.playlist.Scroller;

/**
 * Asks for the options of a contact sheet, then writes the sheet of a folder's pictures as a JPEG.
 */
public class ContactSheetOptions {

	/** Room under each thumbnail for its name. */
	private static final int NAME_HEIGHT = 20;

	/** A null folder is the viewed one; 0 columns is 5. */
	public ContactSheetOptions(JFrame owner, File folder, int columns) {
		if (folder == null) {
			// The folder comes from the viewer's shared Scroller when none is given. It may still
			// be null, which leaves the folder and output fields empty.
			folder = Scroller.gblScroller.getDirectory();
		}
		// The parsing below reads the fields by index in this order: folder, columns, thumbnail
		// size in pixels, output path.
		String[] keys = { "folder", "columns", "size", "output" };
		String[] values = { folder == null ? "" : folder.getPath(), "" + (columns == 0 ? 5 : columns), "150",
				folder == null ? "" : new File(folder, "contact-sheet.jpg").getPath() };
		JTextField[] fields = new JTextField[keys.length];
		JPanel panel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < keys.length; i++) {
			fields[i] = new JTextField(values[i], 25);
			panel.add(new JLabel(Jibs.getString("ContactSheetOptions." + keys[i]) + Jibs.getString("colon")));
			panel.add(fields[i]);
		}
		if (JOptionPane.showConfirmDialog(owner, panel, Jibs.getString("SortScreen.menu.contact.dir.label"),
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		try {
			File output = new File(fields[3].getText());
			BufferedImage sheet = makeSheet(new File(fields[0].getText()), output, Integer.parseInt(fields[1].getText().trim()),
					Integer.parseInt(fields[2].getText().trim()));
			ImageIO.write(sheet, "jpg", output);
			JOptionPane.showMessageDialog(owner, Jibs.getString("ContactSheetOptions.written") + " " + output);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(owner, ex.toString());
		}
	}

	/** Each picture of the folder but the output fitted into its cell, its name under it. */
	private BufferedImage makeSheet(File folder, File output, int columns, int size) {
		File[] files = folder.listFiles();
		ArrayList<File> pictures = new ArrayList<File>();
		if (files != null) {
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				// Leaving out the output file keeps a sheet made earlier in the same folder off
				// the new one.
				if (Scroller.isPicture(files[i]) && !files[i].equals(output)) {
					pictures.add(files[i]);
				}
			}
		}
		// Rows round up, with at least one. Example: 12 pictures in 5 columns give (12+4)/5 = 3
		// rows; at size 150 each cell is 170 pixels high, so the sheet is 750 by 510.
		int rows = Math.max(1, (pictures.size() + columns - 1) / columns);
		int cellHeight = size + NAME_HEIGHT;
		BufferedImage rtnMe = new BufferedImage(columns * size, rows * cellHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rtnMe.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, rtnMe.getWidth(), rtnMe.getHeight());
		g.setColor(Color.BLACK);
		for (int i = 0; i < pictures.size(); i++) {
			int x = (i % columns) * size;
			int y = (i / columns) * cellHeight;
			// The clip keeps a wide picture or a long name from drawing into the next cell.
			g.setClip(x, y, size, cellHeight);
			try {
				BufferedImage image = ImageChangeUtil.fitAspectDown(ImageFactory.makeImage(pictures.get(i)).getImage(), size, size);
				// The offsets centre the fitted picture in the square above the name.
				g.drawImage(image, x + (size - image.getWidth()) / 2, y + (size - image.getHeight()) / 2, null);
			} catch (Exception ex) {
				// an unreadable picture keeps its name only
			}
			// The text baseline sits 5 pixels above the bottom of the cell.
			g.drawString(pictures.get(i).getName(), x + 2, y + size + NAME_HEIGHT - 5);
		}
		g.dispose();
		return rtnMe;
	}
}
