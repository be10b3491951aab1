/*
 * Renames a set of files in place to one typed name followed by a number counting up from a chosen
 * first number, keeping each file's extension. The constructor only stores the files. showDialog
 * builds the name and number fields, and its OK button runs ok, which needs the dialog that
 * showDialog made.
 */
package org.belnobex.jibs.viewer;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.JPanelRows;
import org.belnobex.lib.swing.SwingUtils;
import org.belnobex.lib.util.FileUtil;

/**
 * Renames several files to one name followed by a counting number.
 */
public class FileNameChanger {

	/**
	 * Only read when ok runs.
	 */
	private File[] myFiles;
	private JDialog myDialog;
	private JTextField myName = new JTextField(20);
	private JSpinner myFirstNumber = new JSpinner(new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1));

	/** Null entries are skipped. */
	public FileNameChanger(File[] files) {
		myFiles = files;
	}

	public void showDialog(JFrame owner, boolean modal) {
		myDialog = new JDialog(owner, Jibs.getString("FileNameChanger.title"), modal);
		JButton okBtn = new JButton(Jibs.getString("ok"));
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		JButton cancelBtn = new JButton(Jibs.getString("cancel"));
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myDialog.dispose();
			}
		});
		JPanelRows panel = new JPanelRows();
		JPanel aRow = panel.topRow();
		aRow.add(new JLabel(Jibs.getString("FileNameChanger.name") + Jibs.getString("colon")));
		aRow.add(myName);
		aRow = panel.nextRow();
		aRow.add(new JLabel(Jibs.getString("FileNameChanger.number") + Jibs.getString("colon")));
		aRow.add(myFirstNumber);
		aRow = panel.nextRow(new FlowLayout(FlowLayout.CENTER));
		aRow.add(okBtn);
		aRow.add(cancelBtn);
		myDialog.getContentPane().add(panel);
		myDialog.getRootPane().setDefaultButton(okBtn);
		myDialog.pack();
		SwingUtils.centerOnScreen(myDialog);
		myDialog.setVisible(true);
	}

	void ok() {
		String name = myName.getText().trim();
		// An empty name shows a message and leaves the dialog open for another try.
		if (name.length() == 0) {
			JOptionPane.showMessageDialog(myDialog, Jibs.getString("FileNameChanger.empty"));
			return;
		}
		int number = ((Integer) myFirstNumber.getValue()).intValue();
		int count = 0;
		for (int i = 0; i < myFiles.length; i++) {
			if (myFiles[i] != null) {
				count++;
			}
		}
		// Numbers are zero-padded to the width of the last one, so the names sort in order.
		int width = String.valueOf(number + count - 1).length();
		for (int i = 0; i < myFiles.length; i++) {
			if (myFiles[i] == null) {
				continue;
			}
			// Every non-null file uses up a number, whether it is renamed or not, so the numbering
			// stays in step with the files' order.
			String numberText = String.valueOf(number++);
			while (numberText.length() < width) {
				numberText = "0" + numberText;
			}
			String ending = FileUtil.getExtension(myFiles[i].getName());
			// The extension is whatever FileUtil.getExtension gives; when it gives null, the new
			// name has no dot or ending.
			File newFile = new File(myFiles[i].getParentFile(), name + numberText + (ending == null ? "" : "." + ending));
			// A file whose new name is already taken keeps its old name.
			if (!newFile.exists()) {
				myFiles[i].renameTo(newFile);
			}
		}
		myDialog.dispose();
	}
}
