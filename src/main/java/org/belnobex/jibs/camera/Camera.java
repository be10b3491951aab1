/*
 * Copies every picture under a camera folder, subfolders included, into one folder per day under a
 * destination, then reports how many files it copied. The window holds two path fields, each with
 * a browse button, and a copy button. The button passes both paths to the static copy method and
 * shows either its count or the IOException that stopped it.
 */
package org.belnobex.jibs.camera;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Copies the pictures of a camera into a folder for each day.
 */
public class Camera extends JFrame {

	private JTextField myCamera = new JTextField(25);
	private JTextField myDestination = new JTextField(25);

	public Camera(boolean exitOnClose) {
		super(Jibs.getString("SortScreen.menu.tools.camera.label"));
		JPanel panel = new JPanel(new GridLayout(0, 3));
		panel.add(new JLabel(Jibs.getString("Camera.camera") + Jibs.getString("colon")));
		panel.add(myCamera);
		panel.add(SwingUtils.browseButton(myCamera));
		panel.add(new JLabel(Jibs.getString("Camera.destination") + Jibs.getString("colon")));
		panel.add(myDestination);
		panel.add(SwingUtils.browseButton(myDestination));
		JButton copyBtn = new JButton(Jibs.getString("Camera.copy"));
		copyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text;
				try {
					// The count covers only files copied by this press; files skipped because an
					// equal-length copy already exists are not counted.
					text = copy(new File(myCamera.getText()), new File(myDestination.getText())) + " " + Jibs.getString("Camera.copied");
				} catch (IOException ex) {
					text = ex.toString();
				}
				JOptionPane.showMessageDialog(Camera.this, text);
			}
		});
		panel.add(copyBtn);
		getContentPane().add(panel);
		SwingUtils.showWindow(this, exitOnClose);
	}

	/** Into destination/yyyy-MM-dd/ by the file's date; a file there of the same name and length is skipped. */
	public static int copy(File camera, File destination) throws IOException {
		File[] files = camera.listFiles();
		int rtnMe = 0;
		// listFiles gives null when camera is not a readable folder, so that case copies nothing
		// and gives 0.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				rtnMe += copy(files[i], destination);
			} else if (Scroller.isPicture(files[i])) {
				// The day folder comes from the file's last-modified time in the default time
				// zone, formatted by the pattern yyyy-MM-dd.
				File day = new File(destination, new SimpleDateFormat("yyyy-MM-dd").format(new Date(files[i].lastModified())));
				File target = new File(day, files[i].getName());
				if (!target.exists() || target.length() != files[i].length()) {
					day.mkdirs();
					// REPLACE_EXISTING lets a same-named file of a different length be
					// overwritten; COPY_ATTRIBUTES carries over the last-modified time.
					Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
					rtnMe++;
				}
			}
		}
		return rtnMe;
	}
}
