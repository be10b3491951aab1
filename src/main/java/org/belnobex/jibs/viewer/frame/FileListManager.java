package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.util.ArrayList;

import org.belnobex.lib.playlist.Scroller;

/**
 * The folders viewed, for back and forward.
 */
public class FileListManager {

	private ArrayList<File> myHistory = new ArrayList<File>();
	/**
	 * -1 while empty; otherwise the index in myHistory of the folder being viewed.
	 */
	private int myPlace = -1;

	/** Views the folder; the folders after the current place in the history are dropped. */
	public void setDirectory(File dir) {
		// With history [a, b, c] at b, setDirectory(d) gives [a, b, d] at d.
		while (myHistory.size() > myPlace + 1) {
			myHistory.remove(myHistory.size() - 1);
		}
		myHistory.add(dir);
		myPlace++;
		Scroller.gblScroller.setDirectory(dir);
	}

	/**
	 * Back and forward only move the place; the history itself is unchanged.
	 */
	public void back() {
		if (myPlace > 0) {
			Scroller.gblScroller.setDirectory(myHistory.get(--myPlace));
		}
	}

	public void forward() {
		if (myPlace < myHistory.size() - 1) {
			Scroller.gblScroller.setDirectory(myHistory.get(++myPlace));
		}
	}
}
