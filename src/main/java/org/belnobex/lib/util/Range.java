package org.belnobex.lib.util;

/**
 * First and last index of a run of rows, both included.
 */
public class Range {

	private int myFirst;
	private int myLast;

	/**
	 * Not checked: first may exceed last. The run holds last - first + 1 rows.
	 */
	public Range(int first, int last) {
		myFirst = first;
		myLast = last;
	}

	public int getFirst() {
		return myFirst;
	}

	public int getLast() {
		return myLast;
	}
}
