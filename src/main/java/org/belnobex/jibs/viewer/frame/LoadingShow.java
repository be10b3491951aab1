package org.belnobex.jibs.viewer.frame;

import org.belnobex.jibs.viewer.IShow;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.util.Range;

/**
 * The file list's show until the real one is set: it draws nothing.
 */
public class LoadingShow implements IShow {

	public void showPageFromScroller() {
	}

	public void reloadScroller() {
		// The list still loads at the scroller's current place, even though nothing is drawn.
		Scroller.gblScroller.reloadScroller(Scroller.gblScroller.getValue());
	}

	public Range showingIndexes() {
		// Means that no rows are drawn.
		return new Range(-1, -1);
	}
}
