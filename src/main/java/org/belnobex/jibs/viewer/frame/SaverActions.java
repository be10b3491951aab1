/*
 * Holds one Swing Action for each save or edit command on the shown picture. Each action is built
 * once and handed out by the getters to menus and buttons. Save actions write the Show's current
 * image to disk with ImageIO. Edit actions replace that image in the Show through ImageChangeUtil,
 * so an edit lasts in memory until saved or until another picture is shown.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.util.FileUtil;

/**
 * Saves and edits the shown picture.
 */
public class SaverActions {

	private Scroller myScroller;
	private SortScreen mySortScreen;
	/**
	 * These are field initialisers; the inner classes reach the screen and scroller only when run,
	 * after the constructor has set both.
	 */
	private Action mySaveAction = new SaveAction(false);
	private Action mySaveAsAction = new SaveAction(true);
	/**
	 * The number picks the edit in EditAction's switch: 0 is rotate right, 1 rotate left, 2
	 * shrink, and any other value grow.
	 */
	private Action myRotateRightAction = new EditAction(0);
	private Action myRotateLeftAction = new EditAction(1);
	private Action myShrinkAction = new EditAction(2);
	private Action myGrowAction = new EditAction(3);

	public SaverActions(Scroller scroller, SortScreen ss) {
		myScroller = scroller;
		mySortScreen = ss;
	}

	public Action getSavePictureAction() {
		return mySaveAction;
	}

	public Action getSaveAsPictureAction() {
		return mySaveAsAction;
	}

	public Action getRotateRightAction() {
		return myRotateRightAction;
	}

	public Action getRotateLeftAction() {
		return myRotateLeftAction;
	}

	public Action getShrinkAction() {
		return myShrinkAction;
	}

	public Action getGrowAction() {
		return myGrowAction;
	}

	class SaveAction extends AbstractAction {
		private boolean isSaveAs;

		SaveAction(boolean saveAs) {
			isSaveAs = saveAs;
		}

		public void actionPerformed(ActionEvent e) {
			BufferedImage image = mySortScreen.myShow.getImage();
			// With no picture shown, both save actions do nothing.
			if (image == null) {
				return;
			}
			File file = mySortScreen.myShow.getFile();
			if (isSaveAs) {
				// Save As opens the chooser in the picture's folder, while plain Save overwrites
				// the picture's own file.
				JFileChooser chooser = new JFileChooser(file.getParentFile());
				if (chooser.showSaveDialog(mySortScreen) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				file = chooser.getSelectedFile();
			}
			// The file's ending picks the format.
			String format = FileUtil.getExtension(file.getName());
			// ImageIO.write returns false when no writer knows the format, as for a name ending in
			// .txt; that case and a name with no ending both show the format message.
			try {
				if (format == null || !ImageIO.write(image, format, file)) {
					JOptionPane.showMessageDialog(mySortScreen, Jibs.getString("SaverActions.format") + " " + file.getName());
					return;
				}
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(mySortScreen, ex.getMessage());
				return;
			}
			// After Save As, the folder is re-read at the same index, since the new file may sit
			// in the viewed folder.
			if (isSaveAs) {
				myScroller.reloadScroller(myScroller.getValue());
			}
			mySortScreen.myShow.repaint();
		}
	}

	/** Rotate right, rotate left, shrink or grow the shown picture. */
	class EditAction extends AbstractAction {
		private int myKind;

		EditAction(int kind) {
			myKind = kind;
		}

		public void actionPerformed(ActionEvent e) {
			BufferedImage image = mySortScreen.myShow.getImage();
			if (image == null) {
				return;
			}
			switch (myKind) {
			case 0:
				image = ImageChangeUtil.rotate(image, true);
				break;
			case 1:
				image = ImageChangeUtil.rotate(image, false);
				break;
			case 2:
				// Grow's 1.25 undoes shrink's 0.8: a width of 1000 becomes 800, then 1000 again.
				image = ImageChangeUtil.scale(image, 0.8);
				break;
			default:
				image = ImageChangeUtil.scale(image, 1.25);
				break;
			}
			// This replaces only the held image and repaints; the file on disk changes only when
			// saved.
			mySortScreen.myShow.setImage(image);
		}
	}
}
