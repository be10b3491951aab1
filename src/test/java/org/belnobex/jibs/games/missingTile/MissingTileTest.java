package org.belnobex.jibs.games.missingTile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissingTileTest {

	@Test
	public void onlyTilesBesideTheGapSlideAndSolvingIsSeen() {
		MissingTile game = new MissingTile(false);
		assertEquals(0, game.myMoves);
		// Solved but for the last tile: the gap is at place 14, tile 15 at place 15.
		game.myTiles = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15 };
		// Places 0 and 11 are refused, while 15, beside the gap, slides and completes the order.
		assertFalse(game.slide(0));
		assertFalse(game.slide(11));
		assertFalse(game.isSolved());
		assertTrue(game.slide(15));
		assertTrue(game.isSolved());
		game.dispose();
	}
}
