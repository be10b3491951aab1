package org.belnobex.lib.playlist;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The pictures of one folder in sort order; the value is the current index.
 */
public class Scroller extends DefaultBoundedRangeModel implements ListModel {

	/**
	 * Shared by every view; the lists, slider and shows all attach here.
	 */
	public static Scroller gblScroller = new Scroller();

	private static final String[] PICTURE_ENDINGS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp" };

	private File myDirectory;
	/** The pictures in folder order, and in sort order. */
	private File[] myFolderFiles = new File[0];
	private File[] myFiles = myFolderFiles;
	/**
	 * Starts in order 1, name ignoring case.
	 */
	private int mySortOrder = 1;

	public static boolean isPicture(File file) {
		String name = file.getName().toLowerCase();
		for (int i = 0; i < PICTURE_ENDINGS.length; i++) {
			if (name.endsWith(PICTURE_ENDINGS[i])) {
				// Endings match ignoring case, and a folder named like a picture is not one.
				return file.isFile();
			}
		}
		return false;
	}

	/** Views the folder from its first picture. */
	public void setDirectory(File dir) {
		myDirectory = dir;
		reloadScroller(0);
	}

	public File getDirectory() {
		return myDirectory;
	}

	/** Null when there is no picture. */
	public File getCurrentFile() {
		if (myFiles.length == 0) {
			return null;
		}
		// reloadScroller's range keeps the value at most the last index, and sorting keeps the
		// count.
		return myFiles[getValue()];
	}

	/** 0 folder order, 1 name ignoring case, 2 name, 3 date, 4 length. */
	public void sort(int order) {
		mySortOrder = order;
		sortFiles();
		fireScrollerChanged(ScrollerChangeEvent.SORTED);
	}

	/** Re-reads the folder and makes index, kept within the pictures, the current one. */
	public void reloadScroller(int index) {
		// No folder, or one that cannot be listed, gives no pictures.
		File[] all = myDirectory == null ? null : myDirectory.listFiles();
		int count = 0;
		myFolderFiles = new File[all == null ? 0 : all.length];
		for (int i = 0; i < myFolderFiles.length; i++) {
			if (isPicture(all[i])) {
				myFolderFiles[count++] = all[i];
			}
		}
		// Trimmed to the pictures found.
		myFolderFiles = Arrays.copyOf(myFolderFiles, count);
		// Sorted before the range changes, so lists see the new files first.
		sortFiles();
		// With 10 pictures max is 9, so index 12 becomes 9 and -3 becomes 0; with none, value and
		// max are both 0.
		int max = Math.max(0, count - 1);
		setRangeProperties(Math.max(0, Math.min(index, max)), 0, 0, max, false);
		fireScrollerChanged(ScrollerChangeEvent.RELOADED);
	}

	public void addScrollerListener(ScrollerListener l) {
		listenerList.add(ScrollerListener.class, l);
	}

	public void removeScrollerListener(ScrollerListener l) {
		listenerList.remove(ScrollerListener.class, l);
	}

	public int getSize() {
		return myFiles.length;
	}

	public Object getElementAt(int index) {
		return myFiles[index];
	}

	public void addListDataListener(ListDataListener l) {
		listenerList.add(ListDataListener.class, l);
	}

	public void removeListDataListener(ListDataListener l) {
		listenerList.remove(ListDataListener.class, l);
	}

	/** Every value change also tells the scroller listeners. */
	protected void fireStateChanged() {
		// Change listeners hear of the value first, then each scroller listener's sliderAdjusted.
		super.fireStateChanged();
		ScrollerListener[] listeners = listenerList.getListeners(ScrollerListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].sliderAdjusted();
		}
	}

	private void fireScrollerChanged(int type) {
		ScrollerChangeEvent event = new ScrollerChangeEvent(this, type);
		ScrollerListener[] listeners = listenerList.getListeners(ScrollerListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].scrollerChanged(event);
		}
	}

	/** Sorts a copy of the folder order and tells the lists, before any value change reaches them. */
	private void sortFiles() {
		// A copy keeps the folder order for order 0 and for later sorts.
		myFiles = myFolderFiles.clone();
		if (mySortOrder > 0) {
			Arrays.sort(myFiles, new FileComparator());
		}
		// One event covers all rows; its last index is at least 0 even with no pictures.
		ListDataEvent listEvent = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, Math.max(0, myFiles.length - 1));
		ListDataListener[] lists = listenerList.getListeners(ListDataListener.class);
		for (int i = 0; i < lists.length; i++) {
			lists[i].contentsChanged(listEvent);
		}
	}

	class FileComparator implements Comparator<File> {
		public int compare(File a, File b) {
			switch (mySortOrder) {
			case 1:
				return a.getName().compareToIgnoreCase(b.getName());
			case 2:
				return a.getName().compareTo(b.getName());
			case 3:
				return Long.compare(a.lastModified(), b.lastModified());
			default:
				// Orders above 3 sort by length; 0 and below skip sorting.
				return Long.compare(a.length(), b.length());
			}
		}
	}
}
