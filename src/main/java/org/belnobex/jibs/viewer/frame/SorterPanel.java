package org.belnobex.jibs.viewer.frame;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.belnobex.jibs.viewer.ViewerPreferences;

/**
 * The folder tree, the file list and the sort buttons, beside the show.
 */
public class SorterPanel extends JPanel {

	private SortScreen mySortScreen;

	SorterPanel(SortScreen ss) {
		super(new BorderLayout());
		mySortScreen = ss;
		// Tree and file list share the height, each scrolling on its own.
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(ss.myDirectoryTree), new JScrollPane(ss.getFileList())), BorderLayout.CENTER);
		JPanel sortPanel = new JPanel(new GridLayout(0, 1));
		// Needs the actions already built, so SortScreen makes this panel after them.
		JRadioButton[] buttons = ss.myActions.makeSortRadioButtons();
		for (int i = 0; i < buttons.length; i++) {
			sortPanel.add(buttons[i]);
		}
		add(sortPanel, BorderLayout.SOUTH);
		// Starts hidden or shown as stored for the next start.
		setVisible(ViewerPreferences.isShowSorterShowing());
	}

	/** Hides or shows the panel, and keeps that for the next start. */
	public void flipSorter() {
		setVisible(!isVisible());
		ViewerPreferences.setShowSorterShowing(isVisible());
		// Lets the show take or give back the width the panel frees.
		mySortScreen.getContentPane().revalidate();
	}
}
