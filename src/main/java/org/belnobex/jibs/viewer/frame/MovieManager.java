package org.belnobex.jibs.viewer.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/**
 * The slide show: steps the scroller every few seconds until the last picture.
 */
public class MovieManager implements ActionListener {

	/** Null while no slide show runs. */
	Timer myTimer;

	/**
	 * Starts the show, or stops a running one; the seconds are read at each start, so 5 gives a
	 * 5000 ms delay.
	 */
	public void flipMovie() {
		if (myTimer != null) {
			myTimer.stop();
			myTimer = null;
			return;
		}
		myTimer = new Timer(ViewerPreferences.getSlideSeconds() * 1000, this);
		myTimer.start();
	}

	public void actionPerformed(ActionEvent e) {
		Scroller scroller = Scroller.gblScroller;
		scroller.setValue(scroller.getValue() + 1);
		// The maximum is the last index, so the show stops on the last picture; with no pictures
		// it stops at the first tick.
		if (scroller.getValue() >= scroller.getMaximum()) {
			flipMovie();
		}
	}
}
