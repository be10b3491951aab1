package org.belnobex.jibs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helpers: pictures on disk, and modal dialogs answered from a Timer.
 */
public class Fixtures {

	/** Runs each test on the event thread, as the program runs its jobs. */
	public static final TestRule ON_EVENT_THREAD = new TestRule() {
		public Statement apply(final Statement base, Description description) {
			return new Statement() {
				public void evaluate() throws Throwable {
					// Carries a failure out of the event thread so JUnit sees it as the test's
					// own.
					final Throwable[] thrown = new Throwable[1];
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								base.evaluate();
							} catch (Throwable t) {
								thrown[0] = t;
							}
						}
					});
					if (thrown[0] != null) {
						throw thrown[0];
					}
				}
			};
		}
	};

	public static File picture(File dir, String name, int width, int height) throws Exception {
		File rtnMe = new File(dir, name);
		// The name's extension picks the ImageIO format, so it must be one ImageIO can write, such
		// as jpg or png.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), rtnMe);
		return rtnMe;
	}

	/**
	 * Answers the next dialogs, one button each; the first also gets the typed texts in its text
	 * fields. Gives the messages of the option panes it answered.
	 */
	public static List<String> answer(final String[] typed, final String... buttons) {
		final List<String> messages = new ArrayList<String>();
		// Checks for a showing dialog every 300 ms until every button has been pressed.
		final Timer timer = new Timer(300, null);
		timer.addActionListener(new ActionListener() {
			int myNext = 0;
			Window myLast;

			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					// A dialog just answered may still be showing until its delayed click runs;
					// myLast stops it from being answered twice.
					if (window instanceof JDialog && window.isShowing() && window != myLast) {
						// A dialog with no button matching the next label is still remembered, so
						// it is never tried again.
						myLast = window;
						List<Component> all = new ArrayList<Component>();
						collect(window, all);
						// Typed texts go into text fields in component order, and only in the
						// first dialog, while myNext is 0.
						int field = 0;
						for (Component c : all) {
							if (c instanceof JOptionPane) {
								messages.add(String.valueOf(((JOptionPane) c).getMessage()));
							} else if (c instanceof JTextField && myNext == 0 && field < typed.length) {
								((JTextField) c).setText(typed[field++]);
							}
						}
						for (Component c : all) {
							if (c instanceof AbstractButton && buttons[myNext].equals(((AbstractButton) c).getText())) {
								// Stopping after the last button ends the polling; the click for
								// that button still happens.
								if (++myNext == buttons.length) {
									timer.stop();
								}
								// Later, so that a dialog the click opens does not hold up this Timer.
								final AbstractButton button = (AbstractButton) c;
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										button.doClick();
									}
								});
								// One click per firing; the next dialog is handled on a later
								// tick.
								return;
							}
						}
					}
				}
			}
		});
		timer.start();
		// The list fills later on the event thread; read it only after the action that showed the
		// dialogs has returned.
		return messages;
	}

	/**
	 * Depth first, each container before its children, so components keep their on-screen nesting
	 * order.
	 */
	private static void collect(Container container, List<Component> all) {
		for (Component c : container.getComponents()) {
			all.add(c);
			if (c instanceof Container) {
				collect((Container) c, all);
			}
		}
	}
}
