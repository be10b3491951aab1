package org.belnobex.jibs.viewer.frame;

import java.io.File;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Opens a folder as the tree of the sorter panel.
 */
public class TreeManager {

	private SortScreen mySortScreen;

	TreeManager(SortScreen ss) {
		mySortScreen = ss;
	}

	public void setTreeDirectory() {
		File dir = SwingUtils.chooseDirectory(mySortScreen, Jibs.getString("SortScreen.menu.file.opentree.label"));
		// A null choice leaves the tree as it is.
		if (dir != null) {
			mySortScreen.myDirectoryTree.setRoot(dir);
		}
	}
}
