package org.belnobex.jibs.viewer;

import org.belnobex.lib.util.Range;

/**
 * What the file list needs of the panel that draws the pictures.
 */
public interface IShow {

	void showPageFromScroller();

	void reloadScroller();

	/** The rows drawn on the page; Range(-1, -1) when none. */
	Range showingIndexes();
}
