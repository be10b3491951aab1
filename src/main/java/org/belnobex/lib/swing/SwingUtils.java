package org.belnobex.lib.swing;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class SwingUtils {

	public static void centerOnScreen(Window window) {
		// A null reference makes Swing center the window on the screen.
		window.setLocationRelativeTo(null);
	}

	/** Packs, centers and shows the window; closing it ends the program only when exitOnClose. */
	public static void showWindow(JFrame frame, boolean exitOnClose) {
		frame.setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
		// Pack comes before centering so the window is centered at its final size.
		frame.pack();
		centerOnScreen(frame);
		frame.setVisible(true);
	}

	/** A folder chooser; null when cancelled. */
	public static File chooseDirectory(Component parent, String title) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	/** A button that puts the chosen folder into the field. */
	public static JButton browseButton(final JTextField field) {
		JButton rtnMe = new JButton("...");
		rtnMe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The field is the dialog's parent; a null title leaves the chooser's default.
				File dir = chooseDirectory(field, null);
				// Cancelling leaves the field's text as it was.
				if (dir != null) {
					field.setText(dir.getPath());
				}
			}
		});
		return rtnMe;
	}
}
