/*
 * Joins the pictures a user picks into one picture and saves it. The choose button stores the
 * picked files and shows their count. The save button asks for an output file, reads each picked
 * file through ImageFactory, passes the images to join and writes the result in the format named
 * by the output's extension. Choosing again replaces the earlier pick.
 */
package org.belnobex.jibs.concatenater;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.image.ImageFactory;
import org.belnobex.lib.swing.SwingUtils;
import org.belnobex.lib.util.FileUtil;

/**
 * Joins pictures side by side, or one above another, into one picture.
 */
public class Concatenater extends JFrame {

	/**
	 * Empty until a pick is approved; save does nothing while it stays empty.
	 */
	private File[] myFiles = new File[0];
	private JLabel myChosen = new JLabel("0");
	private JCheckBox myVertical = new JCheckBox(Jibs.getString("Concatenater.vertical"));

	public Concatenater(boolean exitOnClose) {
		super(Jibs.getString("SortScreen.menu.tools.concatenater.label"));
		JButton chooseBtn = new JButton(Jibs.getString("Concatenater.choose"));
		chooseBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(true);
				if (chooser.showOpenDialog(Concatenater.this) == JFileChooser.APPROVE_OPTION) {
					myFiles = chooser.getSelectedFiles();
					myChosen.setText("" + myFiles.length);
				}
			}
		});
		JButton saveBtn = new JButton(Jibs.getString("SortScreen.menu.file.saveas.label"));
		saveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JPanel panel = new JPanel();
		panel.add(chooseBtn);
		panel.add(myChosen);
		panel.add(myVertical);
		panel.add(saveBtn);
		getContentPane().add(panel);
		SwingUtils.showWindow(this, exitOnClose);
	}

	private void save() {
		JFileChooser chooser = new JFileChooser();
		// No output is asked for when nothing is picked, which also keeps join from getting an
		// empty array.
		if (myFiles.length == 0 || chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File output = chooser.getSelectedFile();
		try {
			BufferedImage[] images = new BufferedImage[myFiles.length];
			for (int i = 0; i < images.length; i++) {
				// A file that cannot be read throws and ends the save, and the exception text is
				// shown instead.
				images[i] = ImageFactory.makeImage(myFiles[i]).getImage();
			}
			String format = FileUtil.getExtension(output.getName());
			// ImageIO.write gives false when no writer handles the format, such as an unknown
			// extension; both that and a name with no extension show the format message.
			if (format == null || !ImageIO.write(join(images, myVertical.isSelected()), format, output)) {
				JOptionPane.showMessageDialog(this, Jibs.getString("SaverActions.format") + " " + output.getName());
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	/** Side by side, or one above another when vertical, on white. */
	public static BufferedImage join(BufferedImage[] images, boolean vertical) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < images.length; i++) {
			// Side by side, widths add and the tallest height wins; stacked, heights add and the
			// widest width wins. Example: 100x50 and 80x70 give 180x70 side by side, or 100x120
			// stacked.
			width = vertical ? Math.max(width, images[i].getWidth()) : width + images[i].getWidth();
			height = vertical ? height + images[i].getHeight() : Math.max(height, images[i].getHeight());
		}
		// The result has no alpha channel, so transparent parts of a picture blend with the white
		// beneath. An empty array gives a zero size, which this constructor refuses with an
		// exception.
		BufferedImage rtnMe = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rtnMe.createGraphics();
		g.setColor(Color.WHITE);
		// The white fill shows wherever a picture is narrower or shorter than the result.
		g.fillRect(0, 0, width, height);
		int offset = 0;
		for (int i = 0; i < images.length; i++) {
			// offset is the running sum of the earlier widths, or heights when vertical, so each
			// picture starts where the last ended, along the top or left edge.
			g.drawImage(images[i], vertical ? 0 : offset, vertical ? offset : 0, null);
			offset += vertical ? images[i].getHeight() : images[i].getWidth();
		}
		g.dispose();
		return rtnMe;
	}
}
