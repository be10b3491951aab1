package org.belnobex.lib.playlist;

import java.util.EventObject;

public class ScrollerChangeEvent extends EventObject {

	/** Event types: the folder was re-read, or the files were sorted. */
	public static final int RELOADED = 2;
	public static final int SORTED = 3;

	private int myType;

	/**
	 * The type is stored unchecked, so any int reaches listeners, not just RELOADED or SORTED.
	 */
	public ScrollerChangeEvent(Scroller source, int type) {
		super(source);
		myType = type;
	}

	public int getEventType() {
		return myType;
	}
}
