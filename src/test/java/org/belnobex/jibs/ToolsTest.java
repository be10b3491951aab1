/*
 * Tests the logic behind the Tools windows on real files in a JUnit temporary folder: grouping
 * files under a size limit, copying camera pictures into dated folders, joining images, and
 * recreating and listing folder trees. Each test builds its own files with sized or the shared
 * picture helper, calls one static tool method and checks counts, sizes or text.
 */
package org.belnobex.jibs;

import static org.belnobex.jibs.Fixtures.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.belnobex.jibs.camera.Camera;
import org.belnobex.jibs.concatenater.Concatenater;
import org.belnobex.jibs.optimizer.Optimizer;
import org.belnobex.jibs.util.ListDirectoryContents;
import org.belnobex.jibs.util.RecreateDirectories;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The logic of the Tools windows.
 */
public class ToolsTest {

	@Rule
	public TemporaryFolder myTemp = new TemporaryFolder();

	/**
	 * Makes a file of exactly the given length, creating missing parent folders first; the
	 * contents are whatever setLength leaves, so only the size counts here.
	 */
	private File sized(File dir, String name, long bytes) throws Exception {
		File rtnMe = new File(dir, name);
		dir.mkdirs();
		RandomAccessFile file = new RandomAccessFile(rtnMe, "rw");
		file.setLength(bytes);
		file.close();
		return rtnMe;
	}

	@Test
	public void optimizerGroupsFirstFitByDecreasingSize() throws Exception {
		File dir = myTemp.getRoot();
		sized(dir, "a", 400);
		sized(new File(dir, "folder"), "b", 200);
		sized(new File(dir, "folder"), "c", 100);
		sized(dir, "d", 290);
		sized(dir, "e", 200);
		sized(dir, "huge", 800);
		// With a limit of 700 and sizes taken largest first, the expected result puts huge (800,
		// over the limit) in a group of its own; a (400) opens a group that folder (300, b plus c)
		// fills to 700; d (290) opens a third that e (200) joins at 490.
		ArrayList<ArrayList<File>> groups = Optimizer.group(dir.listFiles(), 700);
		// Stripping the temporary path leaves only the names to compare.
		assertEquals("[[huge], [a, folder], [d, e]]", groups.toString().replace(dir.getPath() + File.separator, ""));
	}

	@Test
	public void cameraCopiesIntoDatedFoldersOnce() throws Exception {
		File camera = myTemp.newFolder("camera", "DCIM");
		picture(camera, "one.jpg", 4, 4).setLastModified(1700000000000L);
		sized(camera, "two.JPG", 10).setLastModified(1700000000000L);
		sized(camera, "info.txt", 10);
		File destination = myTemp.newFolder("pictures");
		// two.JPG is not a real picture but still counts, while info.txt does not, so the choice
		// goes by extension in either case; the second call copies nothing because both files
		// already sit in the dated folder.
		assertEquals(2, Camera.copy(camera.getParentFile(), destination));
		// The day is formatted in the default time zone, like the folder name the test expects.
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1700000000000L));
		assertEquals(2, new File(destination, day).list().length);
		assertEquals(0, Camera.copy(camera.getParentFile(), destination));
	}

	@Test
	public void concatenaterJoinsBothWays() {
		BufferedImage[] images = { new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), new BufferedImage(30, 5, BufferedImage.TYPE_INT_RGB),
				new BufferedImage(7, 8, BufferedImage.TYPE_INT_ARGB) };
		// Side by side: width 10 + 30 + 7 = 47 and height of the tallest, 20; stacked: width of
		// the widest, 30, and height 20 + 5 + 8 = 33.
		BufferedImage across = Concatenater.join(images, false);
		assertEquals(47, across.getWidth());
		assertEquals(20, across.getHeight());
		BufferedImage down = Concatenater.join(images, true);
		assertEquals(30, down.getWidth());
		assertEquals(33, down.getHeight());
	}

	@Test
	public void foldersAreRecreatedWithoutFilesAndListed() throws Exception {
		File from = myTemp.newFolder("from");
		sized(new File(from, "x/y"), "f.jpg", 3);
		sized(new File(from, "z"), "g", 5);
		File to = myTemp.newFolder("to");
		// Three folders are expected (x, x/y and z), and x/y is checked to be empty because files
		// are not copied.
		assertEquals(3, RecreateDirectories.recreate(from, to));
		assertTrue(new File(to, "x/y").isDirectory() && new File(to, "z").isDirectory());
		assertEquals(0, new File(to, "x/y").list().length);
		StringBuilder text = new StringBuilder();
		ListDirectoryContents.list(from, from, text);
		// Each file is one line of its path relative to the second argument, a tab and its size in
		// bytes; separators are normalised so the check also holds on Windows.
		assertEquals("x/y/f.jpg\t3\nz/g\t5\n", text.toString().replace(File.separatorChar, '/'));
	}
}
