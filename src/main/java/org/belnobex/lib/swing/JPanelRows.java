/*
 * Stacks row panels top to bottom in a vertical BoxLayout; each nextRow call appends one below the
 * others, with a left-aligned FlowLayout unless a layout is given.
 */
package org.belnobex.lib.swing;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Rows stacked top to bottom.
 */
public class JPanelRows extends JPanel {

	private JPanel myTopRow;

	public JPanelRows() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Made during construction, so topRow never returns null.
		myTopRow = nextRow();
	}

	public JPanel topRow() {
		return myTopRow;
	}

	public JPanel nextRow() {
		return nextRow(new FlowLayout(FlowLayout.LEFT));
	}

	public JPanel nextRow(LayoutManager layout) {
		JPanel rtnMe = new JPanel(layout);
		add(rtnMe);
		return rtnMe;
	}
}
