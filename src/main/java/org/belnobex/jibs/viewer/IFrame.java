package org.belnobex.jibs.viewer;

import javax.swing.JFrame;
import javax.swing.JSlider;

import org.belnobex.jibs.viewer.frame.RDPManager;

/**
 * What the file list needs of the main window.
 */
public interface IFrame {

	JFrame getFrame();

	/** Repeat, park and trash moves. */
	RDPManager getKeypadOps();

	JSlider getSlider();
}
