/*
 * Moves pictures of the viewed folder into its repeat, park or trash subfolder, whose names come
 * from ViewerPreferences, and empties the trash. Every click and pressed method leads to moveTo.
 * moveTo takes the list selection, or else the global Scroller's current picture, and hands the
 * files to the screen's MoveManager. It then re-reads the folder through the Scroller, so the
 * moved pictures leave the view.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.list.FileList;
import org.belnobex.lib.playlist.Scroller;

/**
 * Repeat, park and trash: moves pictures into the subfolders of the viewed folder.
 */
public class RDPManager {

	private SortScreen mySortScreen;

	RDPManager(SortScreen ss) {
		mySortScreen = ss;
	}

	public void clickRepeat() {
		moveTo("repeat");
	}

	public void clickPark() {
		moveTo("park");
	}

	public void clickTrash() {
		moveTo("trash");
	}

	public void repeatPressed() {
		clickRepeat();
	}

	public void movePressed() {
		clickPark();
	}

	public void deletePressed() {
		clickTrash();
	}

	/** The selected files, or the current one when none is selected. */
	private void moveTo(String which) {
		Scroller scroller = Scroller.gblScroller;
		File dir = subfolder(which);
		FileList list = mySortScreen.getFileList();
		Object[] selected = list.getSelectedValues();
		// Nothing happens without a viewed folder, or with neither a selection nor a current
		// picture.
		if (dir == null || (selected.length == 0 && scroller.getCurrentFile() == null)) {
			return;
		}
		// The subfolder is created on first use, parents included.
		dir.mkdirs();
		int index = scroller.getValue();
		if (selected.length > 0) {
			// The reset index is prepared in the list before the move and read back after it, so
			// the view lands on the list's choice rather than the old value.
			list.updateResetRecommendation();
			File[] files = new File[selected.length];
			// The Object array is copied into a File array, which requires every selected value to
			// be a File.
			System.arraycopy(selected, 0, files, 0, selected.length);
			mySortScreen.myMoveManager.move(files, dir);
			index = list.getResetRecommendation();
		} else {
			mySortScreen.myMoveManager.move(new File[] { scroller.getCurrentFile() }, dir);
		}
		// Re-reading clamps the index to the remaining pictures, so moving the last of five
		// pictures at index 4 shows index 3.
		scroller.reloadScroller(index);
	}

	private File subfolder(String which) {
		File viewed = Scroller.gblScroller.getDirectory();
		if (viewed == null) {
			return null;
		}
		// The subfolder lies inside the viewed folder, under the name stored for the key.
		return new File(viewed, ViewerPreferences.getSubfolderName(which));
	}

	public void emptyTrash() {
		File trash = subfolder("trash");
		File[] files = trash == null ? null : trash.listFiles();
		if (files == null || files.length == 0) {
			JOptionPane.showMessageDialog(mySortScreen, Jibs.getString("RDPManager.empty"));
			return;
		}
		int answer = JOptionPane.showConfirmDialog(mySortScreen, Jibs.getString("RDPManager.confirm") + " " + files.length,
				Jibs.getString("SortScreen.menu.file.empty.label"), JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			for (int i = 0; i < files.length; i++) {
				// Only entries directly inside the trash folder are deleted, one at a time.
				files[i].delete();
			}
		}
	}
}
