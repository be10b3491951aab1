package org.belnobex.jibs.games.missingTile;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * The 4x4 sliding puzzle: tiles 1 to 15 and a gap; a tile beside the gap slides into it.
 */
public class MissingTile extends JFrame {

	private static final int SIDE = 4;

	/** The tile at each place, row by row; 0 is the gap. */
	int[] myTiles = new int[SIDE * SIDE];
	/**
	 * Counts the successful slides since the shuffle.
	 */
	int myMoves;
	private JButton[] myButtons = new JButton[SIDE * SIDE];

	public MissingTile(boolean exitOnClose) {
		super(Jibs.getString("SortScreen.menu.toys.tile.label"));
		getContentPane().setLayout(new GridLayout(SIDE, SIDE));
		for (int i = 0; i < myTiles.length; i++) {
			// Starts solved: 1 to 15 in order, then the gap in the last place.
			myTiles[i] = (i + 1) % myTiles.length;
			final int place = i;
			myButtons[i] = new JButton();
			myButtons[i].setPreferredSize(new Dimension(60, 60));
			myButtons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (slide(place) && isSolved()) {
						JOptionPane.showMessageDialog(MissingTile.this, Jibs.getString("MissingTile.solved") + " " + myMoves);
					}
				}
			});
			getContentPane().add(myButtons[i]);
		}
		// Random legal moves keep the puzzle solvable.
		Random random = new Random();
		// Must come after the button loop, because slide redraws through every button. Most random
		// picks are not beside the gap and do nothing.
		for (int i = 0; i < 1000; i++) {
			slide(random.nextInt(myTiles.length));
		}
		// The shuffle's slides are not counted as the player's.
		myMoves = 0;
		showTiles();
		SwingUtils.showWindow(this, exitOnClose);
	}

	/** Slides the tile at the place into the gap when the gap is beside it. */
	boolean slide(int place) {
		int gap = 0;
		// Exactly one 0 is always present, so this search ends.
		while (myTiles[gap] != 0) {
			gap++;
		}
		// Places must also share a row: places 3 and 4 differ by one but sit in different rows. A
		// difference of SIDE is the place directly above or below.
		boolean besideInRow = place / SIDE == gap / SIDE && Math.abs(place - gap) == 1;
		// Picking the gap itself differs by 0 and is refused.
		if (!besideInRow && Math.abs(place - gap) != SIDE) {
			return false;
		}
		myTiles[gap] = myTiles[place];
		myTiles[place] = 0;
		myMoves++;
		showTiles();
		return true;
	}

	boolean isSolved() {
		for (int i = 0; i < myTiles.length; i++) {
			if (myTiles[i] != (i + 1) % myTiles.length) {
				return false;
			}
		}
		return true;
	}

	private void showTiles() {
		for (int i = 0; i < myTiles.length; i++) {
			myButtons[i].setText(myTiles[i] == 0 ? "" : "" + myTiles[i]);
			// The gap's button is disabled, so the player cannot click it.
			myButtons[i].setEnabled(myTiles[i] != 0);
		}
	}
}
