package org.belnobex.jibs.viewer.frame;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JList;
import javax.swing.JPanel;

import org.belnobex.jibs.viewer.IShow;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.image.ImageFactory;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.playlist.ScrollerChangeEvent;
import org.belnobex.lib.playlist.ScrollerListener;
import org.belnobex.lib.util.Range;

/**
 * Draws the page: the rows selected in the list as a grid when there are two or more, else the
 * current picture, scaled down to fit.
 */
public class Show extends JPanel implements IShow, ScrollerListener {

	private JList myList;
	private Saver mySaver = new Saver(this);
	/** The shown picture; edits change the image until another picture is shown. */
	private File myFile;
	private BufferedImage myImage;

	/** The list is null for a show of the current picture alone. */
	public Show(JList list) {
		myList = list;
		// Every show listens to the shared scroller; whoever makes one must remove it when done.
		Scroller.gblScroller.addScrollerListener(this);
	}

	public Saver getSaver() {
		return mySaver;
	}

	/** The current picture, read when it is not the one already held; null when there is none. */
	public BufferedImage getImage() {
		// The read is kept per file, so repaints do not re-read the same picture.
		File current = Scroller.gblScroller.getCurrentFile();
		if (current == null || !current.equals(myFile)) {
			myFile = current;
			myImage = null;
			try {
				if (current != null) {
					myImage = ImageFactory.makeImage(current).getImage();
				}
			} catch (Exception ex) {
				// a picture that cannot be read: nothing is drawn
			}
		}
		return myImage;
	}

	public File getFile() {
		// Brings myFile up to the current picture first.
		getImage();
		return myFile;
	}

	/**
	 * Replaces the held image until the current file changes; the file on disk is untouched.
	 */
	void setImage(BufferedImage image) {
		myImage = image;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int[] picks = selected();
		// Zero or one selected row shows the current picture alone.
		if (picks.length < 2) {
			draw(g, getImage(), 0, 0, getWidth(), getHeight());
			return;
		}
		// A near-square grid: 5 picks give 3 columns and 2 rows, 4 give 2 by 2.
		int columns = (int) Math.ceil(Math.sqrt(picks.length));
		int rows = (picks.length + columns - 1) / columns;
		int width = getWidth() / columns;
		int height = getHeight() / rows;
		for (int i = 0; i < picks.length; i++) {
			try {
				// Each cell reads its file again on every paint; only the single picture is kept.
				BufferedImage image = ImageFactory.makeImage((File) myList.getModel().getElementAt(picks[i])).getImage();
				draw(g, image, (i % columns) * width, (i / columns) * height, width, height);
			} catch (Exception ex) {
				// an unreadable picture leaves its cell empty
			}
		}
	}

	/** Centered in the box, scaled down to fit. */
	private void draw(Graphics g, BufferedImage image, int x, int y, int width, int height) {
		// A panel narrower than the column count gives cells 0 pixels wide, which draw nothing.
		if (image == null || width < 1 || height < 1) {
			return;
		}
		BufferedImage fitted = ImageChangeUtil.fitAspectDown(image, width, height);
		// Centered: a 100-wide picture in a 300-wide box starts 100 pixels in.
		g.drawImage(fitted, x + (width - fitted.getWidth()) / 2, y + (height - fitted.getHeight()) / 2, null);
	}

	private int[] selected() {
		return myList == null ? new int[0] : myList.getSelectedIndices();
	}

	public void showPageFromScroller() {
		repaint();
		if (myList != null) {
			myList.repaint();
		}
	}

	public void reloadScroller() {
		Scroller.gblScroller.reloadScroller(Scroller.gblScroller.getValue());
	}

	/**
	 * A selection spans its first to last index, gaps included; -1 to -1 when there is no picture.
	 */
	public Range showingIndexes() {
		int[] picks = selected();
		if (picks.length > 1) {
			return new Range(picks[0], picks[picks.length - 1]);
		}
		if (Scroller.gblScroller.getCurrentFile() == null) {
			return new Range(-1, -1);
		}
		return new Range(Scroller.gblScroller.getValue(), Scroller.gblScroller.getValue());
	}

	public void scrollerChanged(ScrollerChangeEvent ce) {
		// A re-read folder may hold a new picture under the old name.
		if (ce.getEventType() == ScrollerChangeEvent.RELOADED) {
			myFile = null;
		}
		repaint();
	}

	public void sliderAdjusted() {
		repaint();
	}
}
