package org.belnobex.lib.playlist;

import java.util.EventListener;

public interface ScrollerListener extends EventListener {

	/**
	 * Called for whole-list changes; getEventType tells a re-read from a sort.
	 */
	void scrollerChanged(ScrollerChangeEvent ce);

	/** The current index has moved. */
	void sliderAdjusted();
}
