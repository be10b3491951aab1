/*
 * Builds the main window and owns its helpers. Each manager gets this screen and reaches the
 * others through its package fields, while the show, slider and file list all follow the global
 * Scroller. The constructor links the file list to the show, applies the stored sort order, and
 * builds menus and toolbar from Actions, then the sorter panel. It then lays out the four areas,
 * shows the window, and only after that views the starting folder. It also offers exit, help, and
 * a full-screen view that drives the same Scroller.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.list.FileList;
import org.belnobex.lib.playlist.Scroller;

/**
 * The main window: menus, toolbar, the sorter panel, the show and the slider.
 */
public class SortScreen extends JFrame implements IFrame {

	/**
	 * Field initialisers run top to bottom before the constructor body, so these constructors get
	 * a screen whose later fields, such as myActions and mySorterPanel, are still null.
	 */
	Popups myPopups = new Popups(this);
	TreeManager myTreeManager = new TreeManager(this);
	RDPManager myRDPmanager = new RDPManager(this);
	MoveManager myMoveManager = new MoveManager(this);
	FileListManager myFileListManager = new FileListManager();
	MovieManager myMovieManager = new MovieManager();
	FileList myFileList = new FileList(this);
	/**
	 * The show listens to the global Scroller from construction on, and draws a grid from this
	 * list's selection.
	 */
	Show myShow = new Show(myFileList);
	DirectoryTree myDirectoryTree = new DirectoryTree(this);
	Actions myActions;
	SorterPanel mySorterPanel;
	/**
	 * The slider uses the global Scroller as its range model, so dragging it changes the current
	 * picture.
	 */
	private JSlider mySlider = new JSlider(Scroller.gblScroller);

	/** The folder is viewed at once; null views none. */
	public SortScreen(File folder) {
		super(Jibs.getString("Jibs.name"));
		myFileList.setShow(myShow);
		// The stored order is set before any folder is read, so the first reload already sorts by
		// it.
		Scroller.gblScroller.sort(ViewerPreferences.getSortOrder());
		myActions = new Actions(this);
		myMoveManager.updateUndoRedoButtons();

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(myActions.getFileMenu());
		menuBar.add(myActions.getEditMenu());
		menuBar.add(myActions.getViewMenu(this));
		menuBar.add(myActions.getSortMenu());
		menuBar.add(myActions.getToolsMenu());
		menuBar.add(myActions.getToysMenu());
		menuBar.add(myActions.getHelpMenu());
		setJMenuBar(menuBar);

		JToolBar toolBar = new JToolBar();
		toolBar.add(myActions.makeRepeatButton());
		toolBar.add(myActions.makeParkButton());
		toolBar.add(myActions.makeDeleteButton());
		toolBar.add(myActions.makeSaveButton());
		String[] items = { "edit.undo", "edit.redo", "edit.left", "edit.right", "edit.shrink", "edit.grow", "view.back",
				"view.forward", "view.reload", "view.full", "view.movie", "view.fullmovie" };
		for (int i = 0; i < items.length; i++) {
			// Each entry has the form menu.item, and the dot is escaped because split takes a
			// regular expression; view.full gives view and full.
			String[] menuItem = items[i].split("\\.");
			toolBar.add(myActions.getToolBarButton(menuItem[0], menuItem[1]));
		}

		// The sort menu must be built before the sorter panel's radio buttons share its models.
		mySorterPanel = new SorterPanel(this);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(mySorterPanel, BorderLayout.WEST);
		getContentPane().add(myShow, BorderLayout.CENTER);
		getContentPane().add(mySlider, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The starting size is in pixels, and a null relative window centres the frame on screen.
		setSize(900, 650);
		setLocationRelativeTo(null);
		setVisible(true);
		// The starting folder is read only after the window is visible.
		if (folder != null) {
			myFileListManager.setDirectory(folder);
		}
	}

	public JFrame getFrame() {
		return this;
	}

	public RDPManager getKeypadOps() {
		return myRDPmanager;
	}

	public JSlider getSlider() {
		return mySlider;
	}

	public FileList getFileList() {
		return myFileList;
	}

	public void exit() {
		dispose();
		// Exits the whole program with status 0, after releasing the window.
		System.exit(0);
	}

	public void showHelp() {
		// The text is 14 rows by 60 columns and read-only, shown in a scroll pane inside the
		// message.
		JTextArea text = new JTextArea(Jibs.getString("SortScreen.help"), 14, 60);
		text.setEditable(false);
		JOptionPane.showMessageDialog(this, new JScrollPane(text), Jibs.getString("SortScreen.menu.help.help.label"),
				JOptionPane.PLAIN_MESSAGE);
	}

	/** The current picture over the whole screen; Esc closes, Left, Right and space step. */
	public void gotoFullScreen(boolean movie) {
		// An undecorated frame covers this window's monitor with its own Show, which has no list,
		// so it always draws the single current picture.
		final JFrame full = new JFrame();
		full.setUndecorated(true);
		final Show show = new Show(null);
		show.setBackground(Color.BLACK);
		full.getContentPane().add(show);
		full.setBounds(getGraphicsConfiguration().getBounds());
		full.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				Scroller scroller = Scroller.gblScroller;
				// Keys only move the global Scroller, and both shows redraw through their
				// listeners; the range model clamps steps past either end.
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					full.dispose();
					break;
				case KeyEvent.VK_LEFT:
					scroller.setValue(scroller.getValue() - 1);
					break;
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_SPACE:
					scroller.setValue(scroller.getValue() + 1);
					break;
				}
			}
		});
		full.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// On close, the extra show is detached so it stops following the Scroller, and a
				// running slide show stops, however it was started.
				Scroller.gblScroller.removeScrollerListener(show);
				if (myMovieManager.myTimer != null) {
					myMovieManager.flipMovie();
				}
			}
		});
		// The slide show starts only if none is running, because flipMovie would otherwise stop
		// it.
		if (movie && myMovieManager.myTimer == null) {
			myMovieManager.flipMovie();
		}
		full.setVisible(true);
	}
}
