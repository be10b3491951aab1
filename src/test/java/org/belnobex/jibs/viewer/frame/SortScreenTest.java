/*
 * Drives one SortScreen, built once on the event thread for the whole class, through its menu
 * actions and checks the files on disk, the shared Scroller and the preferences. Each test views a
 * fresh temporary folder through view, fires actions by menu and item key through act, and sets up
 * answers to modal dialogs with Fixtures.answer before the action that opens them, because the
 * action blocks until its dialog closes. The screen and Scroller.gblScroller outlive each test, so
 * several tests put preferences back as they found them; pause lets Timers such as the slide show
 * run.
 */
package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.Fixtures.ON_EVENT_THREAD;
import static org.belnobex.jibs.Fixtures.answer;
import static org.belnobex.jibs.Fixtures.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.belnobex.jibs.viewer.list.FileList;
import org.belnobex.jibs.viewer.list.SingleFileNameChanger;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.playlist.ScrollerChangeEvent;
import org.belnobex.lib.playlist.ScrollerListener;
import org.belnobex.lib.util.Range;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * The main window's jobs, through a real SortScreen.
 */
public class SortScreenTest {

	@Rule
	public TemporaryFolder myTemp = new TemporaryFolder();
	@Rule
	public TestRule myOnEventThread = ON_EVENT_THREAD;

	/**
	 * Created in start and disposed in stop, so the screen and everything it holds carry over from
	 * test to test.
	 */
	static SortScreen ourScreen;
	static String ourStartOutput;
	/**
	 * The program-wide Scroller the screen shows; tests read positions and files from it directly.
	 */
	Scroller myScroller = Scroller.gblScroller;

	@BeforeClass
	public static void start() throws Exception {
		// Fixed before the screen is built: the sorter shown, as sorterFlipIsKept assumes, and
		// sort order 1, which the sort test expects to list names ignoring case.
		ViewerPreferences.setShowSorterShowing(true);
		ViewerPreferences.setSortOrder(1);
		// Output is captured while the screen is built so that menusTakeEveryLabelFromTheBundle
		// can check what construction printed; the old stream is put back afterwards.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// invokeAndWait is needed here because @BeforeClass runs outside the ON_EVENT_THREAD rule,
		// and Swing components belong on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ourScreen = new SortScreen(null);
			}
		});
		System.setOut(out);
		ourStartOutput = printed.toString();
	}

	@AfterClass
	public static void stop() {
		ourScreen.dispose();
	}

	/** A folder of pictures p0.jpg, p1.jpg, ... viewed in the screen. */
	File view(int count) throws Exception {
		File dir = myTemp.newFolder();
		for (int i = 0; i < count; i++) {
			picture(dir, "p" + i + ".jpg", 40, 20);
		}
		// Loads the folder into the Scroller; each call also becomes a step in the history that
		// backForwardAndReload walks.
		ourScreen.myFileListManager.setDirectory(dir);
		return dir;
	}

	void act(String menu, String item) {
		// Passes a null event, so the actions tested here must not read it.
		ourScreen.myActions.getAction(menu, item).actionPerformed(null);
	}

	/** Lets the event thread run other events, such as Timers, for a while. */
	void pause(int millis) {
		// A secondary loop blocks this method while still dispatching events, so Timers fire even
		// though the test itself holds the event thread; a plain sleep would freeze them.
		final SecondaryLoop wait = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Timer timer = new Timer(millis, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				wait.exit();
			}
		});
		// Fires once, so the loop is exited exactly once.
		timer.setRepeats(false);
		timer.start();
		wait.enter();
	}

	String current() {
		return myScroller.getCurrentFile().getName();
	}

	// ----- build, view, sort, rename

	@Test
	public void menusTakeEveryLabelFromTheBundle() {
		// On failure the assertion message shows everything that was printed.
		assertFalse(ourStartOutput, ourStartOutput.contains("loadAction") || ourStartOutput.contains("makeMenu"));
		for (int m = 0; m < ourScreen.getJMenuBar().getMenuCount(); m++) {
			checkLabels(ourScreen.getJMenuBar().getMenu(m));
		}
	}

	private void checkLabels(JMenu menu) {
		assertNotNull(menu.getText());
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null) {
				// A label of unknown counts as missing; separators come back from getItem as null
				// and are skipped, and submenus are checked recursively.
				assertTrue(item.getText(), item.getText() != null && !item.getText().equals("unknown"));
				if (item instanceof JMenu) {
					checkLabels((JMenu) item);
				}
			}
		}
	}

	@Test
	public void scrollerListsPicturesInEachSortOrder() throws Exception {
		File dir = myTemp.newFolder();
		picture(dir, "c.GIF", 30, 30).setLastModified(1000000000L);
		picture(dir, "a.jpg", 300, 300).setLastModified(3000000000L);
		picture(dir, "B.png", 10, 10).setLastModified(2000000000L);
		new File(dir, "d.txt").createNewFile();
		new File(dir, "e.jpg").mkdir();
		ourScreen.myFileListManager.setDirectory(dir);
		// Order 2 is case-sensitive, so B sorts before a; order 3 goes by modification time,
		// oldest first (c, B, a); order 4 by size, smallest first (B 10x10, c 30x30, a 300x300);
		// d.txt and the folder e.jpg never appear.
		String[][] expected = { null, { "a.jpg", "B.png", "c.GIF" }, { "B.png", "a.jpg", "c.GIF" }, { "c.GIF", "B.png", "a.jpg" },
				{ "B.png", "c.GIF", "a.jpg" } };
		List<String> folderOrder = new ArrayList<String>();
		for (File f : dir.listFiles()) {
			if (f.getName().matches("[abcBC]\\..*")) {
				folderOrder.add(f.getName());
			}
		}
		// Order 0 keeps the folder's own listing, which depends on the platform, so its
		// expectation is read from listFiles, keeping only the three pictures.
		expected[0] = folderOrder.toArray(new String[0]);
		for (int order = 0; order < expected.length; order++) {
			ourScreen.myActions.getSortActions()[order].actionPerformed(null);
			String[] names = new String[myScroller.getSize()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ((File) myScroller.getElementAt(i)).getName();
			}
			assertArrayEquals(expected[order], names);
			assertEquals(order, ViewerPreferences.getSortOrder());
		}
		// Goes back to the sort order set in start for the tests that follow.
		act("sort", "insensative");
	}

	@Test
	public void reloadClampsAndSortAndReloadClearTheSelection() throws Exception {
		view(3);
		final List<Integer> types = new ArrayList<Integer>();
		myScroller.addScrollerListener(new ScrollerListener() {
			public void scrollerChanged(ScrollerChangeEvent ce) {
				types.add(ce.getEventType());
			}

			public void sliderAdjusted() {
			}
		});
		FileList list = ourScreen.getFileList();
		list.setSelectedIndex(1);
		// 99 is past the end of three files, so the index is expected to clamp to the last one, 2.
		myScroller.reloadScroller(99);
		assertEquals(2, myScroller.getValue());
		assertTrue(list.isSelectionEmpty());
		list.setSelectedIndex(1);
		myScroller.sort(2);
		assertTrue(list.isSelectionEmpty());
		// Reload and sort are expected to fire RELOADED (2) and then SORTED (3), the last two
		// events seen.
		assertEquals(types.subList(types.size() - 2, types.size()).toString(), "[2, 3]");
	}

	@Test
	public void resetRecommendationFollowsTheSelection() throws Exception {
		view(10);
		FileList list = ourScreen.getFileList();
		// Each case is the current index, the expected recommendation, then the selected rows; the
		// expected value is where the current picture lands once the selection is gone: current 8
		// with 3 and 4 selected gives 6; current 4 with 3, 4, 5 and 8 selected leaves rows 0, 1,
		// 2, 6, 7, 9, and 6 sits at 3; current 9 with only 9 selected falls back to 8.
		int[][] cases = { { 1, 1, 3, 4 }, { 8, 6, 3, 4 }, { 4, 3, 3, 4, 5, 8 }, { 9, 8, 9 }, { 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 } };
		for (int[] c : cases) {
			myScroller.setValue(c[0]);
			// The selected rows start after the first two entries of each case.
			int[] picks = new int[c.length - 2];
			System.arraycopy(c, 2, picks, 0, picks.length);
			list.setSelectedIndices(picks);
			list.updateResetRecommendation();
			assertEquals(c[1], list.getResetRecommendation());
		}
	}

	@Test
	public void renameOneFileKeepsItsEnding() throws Exception {
		File dir = view(2);
		ourScreen.getFileList().setSelectedIndex(1);
		// The typed name goes into the dialog's field; the .jpg ending is expected to be added
		// back.
		answer(new String[] { "beach" }, Jibs.getString("ok"));
		act("file", "rename");
		assertTrue(new File(dir, "beach.jpg").exists());
		assertFalse(new File(dir, "p1.jpg").exists());
		assertEquals(2, myScroller.getSize());
		// A name already taken is refused with a warning, and both pictures stay.
		ourScreen.getFileList().setSelectedIndex(1);
		// The first OK accepts the taken name and the second closes the warning, whose message is
		// the one collected.
		List<String> warned = answer(new String[] { "beach" }, Jibs.getString("ok"), Jibs.getString("ok"));
		act("file", "rename");
		assertTrue(new File(dir, "beach.jpg").exists() && new File(dir, "p0.jpg").exists());
		assertEquals(1, warned.size());
		// A changer used again gives no name when its second dialog is cancelled.
		SingleFileNameChanger changer = new SingleFileNameChanger(ourScreen.getFrame());
		// Nothing is typed, so OK is expected to keep the name the dialog offers, the file's
		// current name.
		answer(new String[0], Jibs.getString("ok"));
		assertEquals("p0.jpg", changer.getNewName(new File(dir, "p0.jpg")));
		answer(new String[0], Jibs.getString("cancel"));
		assertNull(changer.getNewName(new File(dir, "p0.jpg")));
	}

	// ----- repeat, park, trash, undo, empty trash

	@Test
	public void trashMovesSelectedFilesWithUndoAndRedo() throws Exception {
		File dir = view(5);
		// The trash folder sits inside the viewed folder under the name held in the preferences.
		File trash = new File(dir, ViewerPreferences.getSubfolderName("trash"));
		myScroller.setValue(3);
		ourScreen.getFileList().setSelectedIndices(new int[] { 1, 2 });
		act("file", "trash");
		assertTrue(new File(trash, "p1.jpg").exists() && new File(trash, "p2.jpg").exists());
		assertEquals(3, myScroller.getSize());
		// The index was 3, yet the current picture is still p3 after the two rows before it leave.
		assertEquals("p3.jpg", current());
		assertTrue(ourScreen.myActions.getAction("edit", "undo").isEnabled());
		assertFalse(ourScreen.myActions.getAction("edit", "redo").isEnabled());
		act("edit", "undo");
		assertEquals(5, myScroller.getSize());
		assertFalse(new File(trash, "p1.jpg").exists());
		assertFalse(ourScreen.myActions.getAction("edit", "undo").isEnabled());
		assertTrue(ourScreen.myActions.getAction("edit", "redo").isEnabled());
		act("edit", "redo");
		assertEquals(3, myScroller.getSize());
		assertTrue(new File(trash, "p2.jpg").exists());
	}

	@Test
	public void movingTheCurrentPictureKeepsTheIndex() throws Exception {
		File dir = view(4);
		myScroller.setValue(2);
		// p2 goes to the park folder while the index stays 2, so p3 takes its place.
		ourScreen.getKeypadOps().movePressed();
		assertTrue(new File(dir, ViewerPreferences.getSubfolderName("park") + "/p2.jpg").exists());
		assertEquals(2, myScroller.getValue());
		assertEquals("p3.jpg", current());
	}

	@Test
	public void emptyTrashDeletesOnlyAfterYes() throws Exception {
		File trash = new File(view(0), ViewerPreferences.getSubfolderName("trash"));
		// With no trash folder yet, the screen is expected to show a single message answered with
		// OK; once the folder holds a picture, No keeps it and Yes deletes it.
		List<String> said = answer(new String[0], "OK");
		act("file", "empty");
		assertEquals(Jibs.getString("RDPManager.empty"), said.get(0));
		trash.mkdir();
		picture(trash, "t.jpg", 5, 5);
		answer(new String[0], "No");
		act("file", "empty");
		assertEquals(1, trash.list().length);
		answer(new String[0], "Yes");
		act("file", "empty");
		assertEquals(0, trash.list().length);
	}

	@Test
	public void setupStoresOnlyAcceptedValues() {
		// In the first pass some value is refused, and the second OK closes that refusal, since
		// trash keeps its name; the second pass is stored, and both values are reset at the end
		// for later tests.
		answer(new String[] { "r", "p", "bin", "0" }, "OK", "OK");
		act("tools", "setup");
		assertEquals("trash", ViewerPreferences.getSubfolderName("trash"));
		answer(new String[] { "repeat", "park", "bin", "2" }, "OK");
		act("tools", "setup");
		assertEquals("bin", ViewerPreferences.getSubfolderName("trash"));
		assertEquals(2, ViewerPreferences.getSlideSeconds());
		ViewerPreferences.setSubfolderName("trash", "trash");
		ViewerPreferences.setSlideSeconds(3);
	}

	// ----- navigate

	@Test
	public void backForwardAndReload() throws Exception {
		// A fresh manager so the history holds only a, b and c; extra back and forward steps are
		// expected to stop at the ends.
		ourScreen.myFileListManager = new FileListManager();
		File a = view(1);
		File b = view(1);
		File c = view(1);
		act("view", "back");
		act("view", "back");
		act("view", "back");
		assertEquals(a, myScroller.getDirectory());
		act("view", "forward");
		assertEquals(b, myScroller.getDirectory());
		act("view", "forward");
		act("view", "forward");
		assertEquals(c, myScroller.getDirectory());
		picture(c, "new.png", 5, 5);
		act("view", "reload");
		// The picture added after viewing appears only after reload, giving two files.
		assertEquals(2, myScroller.getSize());
	}

	@Test
	public void filesDroppedOnATreeFolderMoveThere() throws Exception {
		File dir = view(3);
		File sub = myTemp.newFolder();
		ourScreen.myDirectoryTree.setRoot(sub.getParentFile());
		FileList list = ourScreen.getFileList();
		list.setSelectedIndices(new int[] { 0, 2 });
		final Transferable drag = list.getTransferable();
		DirectoryTree tree = ourScreen.myDirectoryTree;
		int row = 0;
		// Walks the tree rows from the top until it reaches the node whose user object is sub.
		while (!sub.equals(((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject())) {
			row++;
		}
		Rectangle bounds = tree.getRowBounds(row);
		// A drop made by hand at a point inside that row, as a move, whose transferable is the
		// list's drag of p0 and p2; it goes straight to the tree's drop target without a real
		// drag.
		DropTargetDropEvent drop = new DropTargetDropEvent(tree.getDropTarget().getDropTargetContext(),
				new Point(bounds.x + 2, bounds.y + 2), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				return drag;
			}
		};
		tree.getDropTarget().drop(drop);
		assertArrayEquals(new String[] { "p0.jpg", "p2.jpg" }, names(sub));
		// Only p1 is left in the viewed folder.
		assertEquals(1, dir.list().length);
	}

	@Test
	public void treeStatsCountTheTree() throws Exception {
		File dir = view(2);
		picture(myTemp.newFolder("inner", "deeper"), "x.png", 3, 3);
		ourScreen.myDirectoryTree.setRoot(myTemp.getRoot());
		// p0 and p1 are the same blank 40x20 picture, so they have the same length; the regex
		// expects 4, then 3, then this byte total, which fits four folders (root, the viewed
		// folder, inner, deeper) and three files.
		long bytes = new File(dir, "p0.jpg").length() * 2 + new File(myTemp.getRoot(), "inner/deeper/x.png").length();
		List<String> said = answer(new String[0], "OK", "OK");
		act("tools", "treestats");
		// With null, the second message is the noTree text.
		ourScreen.myPopups.showStats(null);
		assertTrue(said.get(0), said.get(0).matches("(?s).* 4\n.* 3\n.* " + bytes));
		assertEquals(Jibs.getString("Popups.noTree"), said.get(1));
	}

	@Test
	public void movieStepsToTheLastPictureAndStops() throws Exception {
		view(3);
		ViewerPreferences.setSlideSeconds(1);
		act("view", "movie");
		// With one second per slide, 3.5 seconds covers the steps from 0 to 2, and the timer is
		// expected to be cleared at the last picture.
		pause(3500);
		ViewerPreferences.setSlideSeconds(3);
		assertEquals(2, myScroller.getValue());
		assertEquals(null, ourScreen.myMovieManager.myTimer);
	}

	@Test
	public void selectAllShowsEveryRow() throws Exception {
		view(4);
		act("edit", "all");
		// Both ends are included, so four rows show as 0 to 3.
		Range range = ourScreen.myShow.showingIndexes();
		assertEquals(0, range.getFirst());
		assertEquals(3, range.getLast());
	}

	@Test
	public void sorterFlipIsKept() {
		act("view", "sorter");
		// Each flip changes both the panel and the stored preference; the second flip goes back to
		// the value set in start.
		assertFalse(ourScreen.mySorterPanel.isVisible() || ViewerPreferences.isShowSorterShowing());
		act("view", "sorter");
		assertTrue(ourScreen.mySorterPanel.isVisible() && ViewerPreferences.isShowSorterShowing());
	}

	@Test
	public void fullScreenMovieStopsWhenClosed() throws Exception {
		view(3);
		act("view", "fullmovie");
		assertNotNull(ourScreen.myMovieManager.myTimer);
		for (java.awt.Window window : java.awt.Window.getWindows()) {
			if (window.isShowing() && window != ourScreen) {
				// Escape goes to every other showing window, including the full-screen view that
				// should end the movie.
				window.dispatchEvent(new java.awt.event.KeyEvent(window, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
						java.awt.event.KeyEvent.VK_ESCAPE, (char) 27));
			}
		}
		pause(300);
		assertEquals(null, ourScreen.myMovieManager.myTimer);
	}

	// ----- edit and output

	@Test
	public void infoTellsThePictureSize() throws Exception {
		view(1);
		List<String> said = answer(new String[0], "OK");
		act("help", "info");
		// view makes every picture 40 by 20.
		assertTrue(said.get(0), said.get(0).contains("40 x 20"));
	}

	@Test
	public void rotateAndGrowThenSaveAndSaveAs() throws Exception {
		File file = new File(view(1), "p0.jpg");
		// Rotating the 40x20 picture makes it 20x40 on disk; grow then widens it from 20 to 25,
		// and save as writes a second file that the Scroller also lists.
		act("edit", "right");
		act("file", "save");
		assertEquals(20, ImageIO.read(file).getWidth());
		assertEquals(40, ImageIO.read(file).getHeight());
		act("edit", "grow");
		act("file", "save");
		assertEquals(25, ImageIO.read(file).getWidth());
		answer(new String[] { new File(file.getParentFile(), "copy.png").getPath() }, "Save");
		act("file", "saveas");
		assertEquals(25, ImageIO.read(new File(file.getParentFile(), "copy.png")).getWidth());
		assertEquals(2, myScroller.getSize());
	}

	@Test
	public void batchRenameNumbersFilesAndLeavesClashes() throws Exception {
		File dir = view(0);
		picture(dir, "a.jpg", 5, 5);
		picture(dir, "b.png", 5, 5);
		picture(dir, "c.jpg", 5, 5);
		picture(dir, "beach2.png", 5, 5);
		myScroller.reloadScroller(0);
		ourScreen.getFileList().setSelectedIndices(new int[] { 0, 1, 3 });
		// Sorted ignoring case, rows 0, 1 and 3 are a.jpg, b.png and c.jpg; a blank name brings
		// the empty warning and the batch is then cancelled. Then with beach, a becomes
		// beach1.jpg, b would be beach2.png but that name exists so b.png stays, and c becomes
		// beach3.jpg.
		List<String> said = answer(new String[] { " " }, "OK", "OK", "Cancel");
		act("file", "rename");
		assertEquals(Jibs.getString("FileNameChanger.empty"), said.get(0));
		assertTrue(new File(dir, "a.jpg").exists());
		ourScreen.getFileList().setSelectedIndices(new int[] { 0, 1, 3 });
		answer(new String[] { "beach" }, "OK");
		act("file", "rename");
		assertArrayEquals(new String[] { "b.png", "beach1.jpg", "beach2.png", "beach3.jpg" }, names(dir));
	}

	/**
	 * Sorted because the order of dir.list depends on the platform.
	 */
	private String[] names(File dir) {
		String[] rtnMe = dir.list();
		java.util.Arrays.sort(rtnMe);
		return rtnMe;
	}

	@Test
	public void contactSheetHasACellForEachPicture() throws Exception {
		File dir = view(3);
		answer(new String[0], "OK", "OK");
		new ContactSheetOptions(ourScreen, null, 2);
		// The sheet is expected in the viewed folder as contact-sheet.jpg.
		BufferedImage sheet = ImageIO.read(new File(dir, "contact-sheet.jpg"));
		assertEquals(300, sheet.getWidth());
		assertEquals(340, sheet.getHeight());
	}

	@Test
	public void copyPutsThePictureOnTheClipboard() throws Exception {
		view(1);
		act("edit", "copy");
		BufferedImage image = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		// The clipboard image is expected to be the 40-pixel-wide picture from view.
		assertEquals(40, image.getWidth());
	}
}
