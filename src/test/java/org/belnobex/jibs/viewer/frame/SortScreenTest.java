package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.Fixtures.answer;
import static org.belnobex.jibs.Fixtures.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.belnobex.jibs.viewer.list.FileList;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.playlist.ScrollerChangeEvent;
import org.belnobex.lib.playlist.ScrollerListener;
import org.belnobex.lib.util.Range;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's jobs, through a real SortScreen.
 */
public class SortScreenTest {

	@Rule
	public TemporaryFolder myTemp = new TemporaryFolder();

	static SortScreen ourScreen;
	static String ourStartOutput;
	Scroller myScroller = Scroller.gblScroller;

	@BeforeClass
	public static void start() {
		ViewerPreferences.setShowSorterShowing(true);
		ViewerPreferences.setSortOrder(1);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		ourScreen = new SortScreen(null);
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
		ourScreen.myFileListManager.setDirectory(dir);
		return dir;
	}

	void act(String menu, String item) {
		ourScreen.myActions.getAction(menu, item).actionPerformed(null);
	}

	String current() {
		return myScroller.getCurrentFile().getName();
	}

	// ----- build, view, sort, rename

	@Test
	public void menusTakeEveryLabelFromTheBundle() {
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
		String[][] expected = { null, { "a.jpg", "B.png", "c.GIF" }, { "B.png", "a.jpg", "c.GIF" }, { "c.GIF", "B.png", "a.jpg" },
				{ "B.png", "c.GIF", "a.jpg" } };
		List<String> folderOrder = new ArrayList<String>();
		for (File f : dir.listFiles()) {
			if (f.getName().matches("[abcBC]\\..*")) {
				folderOrder.add(f.getName());
			}
		}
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
		myScroller.reloadScroller(99);
		assertEquals(2, myScroller.getValue());
		assertTrue(list.isSelectionEmpty());
		list.setSelectedIndex(1);
		myScroller.sort(2);
		assertTrue(list.isSelectionEmpty());
		assertEquals(types.subList(types.size() - 2, types.size()).toString(), "[2, 3]");
	}

	@Test
	public void resetRecommendationFollowsTheSelection() throws Exception {
		view(10);
		FileList list = ourScreen.getFileList();
		int[][] cases = { { 1, 1, 3, 4 }, { 8, 6, 3, 4 }, { 4, 3, 3, 4, 5, 8 }, { 9, 8, 9 }, { 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 } };
		for (int[] c : cases) {
			myScroller.setValue(c[0]);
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
		answer(new String[] { "beach" }, Jibs.getString("ok"));
		act("file", "rename");
		assertTrue(new File(dir, "beach.jpg").exists());
		assertFalse(new File(dir, "p1.jpg").exists());
		assertEquals(2, myScroller.getSize());
	}
}
