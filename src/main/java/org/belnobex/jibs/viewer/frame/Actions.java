/*
 * Builds and owns the Swing actions, menus, toolbar buttons and sort radio buttons for a
 * SortScreen window. The constructor creates each action once and runs it through loadAction,
 * which pulls its label, tip, mnemonic and accelerator from Jibs resource strings. It then stores
 * the action in myLinkedActions under a "menu.item" key. The menu builders and button factories
 * look actions up by that key, so a menu item and a toolbar button built from the same key share
 * one Action. Most actions forward to a manager held by mySortScreen, and the sort actions also
 * write the order to ViewerPreferences. getSortMenu must run before makeSortRadioButtons, which
 * reuses the button models it stores.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.belnobex.jibs.AboutBox;
import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.LicenseBox;
import org.belnobex.jibs.camera.Camera;
import org.belnobex.jibs.concatenater.Concatenater;
import org.belnobex.jibs.games.missingTile.MissingTile;
import org.belnobex.jibs.optimizer.Optimizer;
import org.belnobex.jibs.util.ListDirectoryContents;
import org.belnobex.jibs.util.RecreateDirectories;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.Info;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.belnobex.jibs6.diskUsage.JibsDiskUsage;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.util.Icons;

public class Actions {
	
	/**
	 * Owning screen; each action reaches its managers (myRDPmanager, myShow, myPopups and others)
	 * through this reference when it fires, not when it is constructed.
	 */
	SortScreen mySortScreen;
	/**
	 * Maps "menu.item" keys such as "file.trash" to the loaded Action; a second addAction with the
	 * same key replaces the first.
	 */
	HashMap myLinkedActions = new HashMap();
	/**
	 * Models of the sort radio menu items, filled by getSortMenu and indexed by sort code 0 to 4;
	 * makeSortRadioButtons attaches them to its radio buttons.
	 */
	private ButtonModel[] mySortButtonModels;
	private SaverActions mySaverActions;
		
	public Actions (SortScreen ss) {
		mySortScreen = ss;

		// Created before any addAction call because the save, save-as, rotate, shrink and grow
		// entries come from it rather than from inner classes here.
		mySaverActions = new SaverActions( Scroller.gblScroller, mySortScreen);
		
		// -----------------  File Menu
		addAction( "file", "repeat", 		new RepeatAction(), 				Icons.icon( 15 ));
		addAction( "file", "park",   		new ParkAction(),   				Icons.icon( 14 ));
		addAction( "file", "trash",  		new DeleteAction(), 				Icons.icon( 3 ));
		// Registered under the "contact" menu key although getFileMenu places it in the File menu,
		// so its resource strings use the contact prefix.
		addAction( "contact", "dir",  		new ShowContactSheetDirAction(), 		null);
		addAction( "file", "openview", 		new ViewDirectoryAction(),			null);
		addAction( "file", "opentree", 		new TreeDirectoryAction(), 			null);
		addAction( "file", "empty",			new EmptyTrashAction(),				null);
		
		addAction( "file", "save",    		mySaverActions.getSavePictureAction(), Icons.icon( 0 ) );
		addAction( "file", "saveas",  		mySaverActions.getSaveAsPictureAction(), Icons.icon( 22 ) );
		addAction( "file", "rename",		new RenameAction(),					Icons.icon( 13 ));
		addAction( "file", "preview",		new PreviewAction(),				null);
		addAction( "file", "print",			new PrintAction(),					null);
		addAction( "file", "exit",    		new ExitAction(), 					null);
		
		// -----------------  Edit Menu
		addAction( "edit", "undo",  		new UndoAction(), 					Icons.icon( 4 ) );
		addAction( "edit", "redo",  		new RedoAction(), 					Icons.icon( 5 ) );
		addAction( "edit", "copy",  		new CopyAction(), 					null);
		addAction( "edit", "all",   		new SelectAllAction(), 				null);
		addAction( "edit", "right", 		mySaverActions.getRotateRightAction(), 		Icons.icon( 1 ));
		addAction( "edit", "left",  		mySaverActions.getRotateLeftAction(), 		Icons.icon( 2 ));
		addAction( "edit", "shrink",  		mySaverActions.getShrinkAction(), 		Icons.icon( 12 ));
		addAction( "edit", "grow",  		mySaverActions.getGrowAction(), 		Icons.icon( 11 ));
		
		// ----------------- Viewer Menu
		addAction( "view", "reload",		new ReloadAction(), 					Icons.icon( 6 ));
		addAction( "view", "back",  		new BackAction(), 						Icons.icon( 24 ));
		addAction( "view", "forward",  		new ForwardAction(), 					Icons.icon( 25 ));
		addAction( "view", "fullmovie",		new FullMovieAction(), 					Icons.icon( 21 ));
		addAction( "view", "movie",    		new MovieAction(), 						Icons.icon( 19 ));
		addAction( "view", "full",  		new FullAction(), 						Icons.icon( 10 ));  
		addAction( "view", "sorter",		new SorterAction(), 					null);
		
		// ----------------- Sort Menu
		addAction( "sort", "none",			new NoSort(), 				null);
		addAction( "sort", "insensative",	new NameSortInsensative(), 	null);
		addAction( "sort", "sensative",		new NameSortSensative(), 	null);
		addAction( "sort", "date",			new DateSort(), 			null);
		addAction( "sort", "length",		new LengthSort(), 			null);

		// ----------------- Tools Menu
		addAction( "tools", "group",   		new ShowOptimizerAction(), 				null);
		addAction( "tools", "camera",   	new ShowCameraAction(), 				null);
		addAction( "tools", "concatenater", new ShowConcatenatorAction(), 			null);
		addAction( "tools", "recreateDirs",	new RecreateDirsAction(), 				null);
		addAction( "tools", "dirTreeList",	new ListDirectoryTreeAction(), 			null);
		addAction( "tools", "diskUsage",	new DiskUsageAction(), 					null);
		addAction( "tools", "setup", 		new ShowSetupAction(),					null);
		addAction( "tools", "treestats", 	new ShowTreeStatsAction(),				null);
		// Listed among the tools but keyed under "toys", which is the key getToysMenu looks up.
		addAction( "toys", "tile", 			new ShowTileGameAction(),				null);
		
		// ----------------- Help Menu	
		addAction("help", "help", new HelpAction(),	Icons.icon( 7 ));
		addAction("help", "about",  new AboutAction(), 		Icons.icon( 9 ));
		addAction("help", "license", new LicenseAction(), 	null);
		addAction("help", "info",  new InfoAction(), 		null);
	}
	
	/** the icon is optional, null is ok
	 *
	 *  action gets name, tip, mnemonic and accelerator from the properties
	 */
	void addAction(String menu, String item, Action action, Icon icon){
		// Key is built as e.g. "edit.undo"; getAction must build it the same way or lookups return
		// null.
		String key = menu + "." + item;
		Action loadedAction =  loadAction(menu, item, action, icon);
		myLinkedActions.put( key, loadedAction);
	}
	
	public Action getAction(String menu, String item){
		String key = menu + "." + item;
		// Returns null when the pair was never registered; makeMenuItem and makeCheckBox test for
		// that, but the toolbar factories call methods on the result directly.
		return (Action) myLinkedActions.get( key );
	}
	
	public SaverActions getSaverActions(){
		return mySaverActions;
	}
	
	// ------------->  ToolBar Button Factories
	public JButton makeRepeatButton() {
		Action action = this.getAction("file", "repeat");
		// A separate action lets the toolbar call repeatPressed while the menu item calls
		// clickRepeat. Only the name and tooltip are copied, so this button carries no accelerator
		// or mnemonic.
		Action tAction = new RepeatToolbarAction(); 
		tAction.putValue( Action.NAME, action.getValue(Action.NAME) );
		tAction.putValue( Action.SHORT_DESCRIPTION, action.getValue(Action.SHORT_DESCRIPTION) );
		return makeToolBarButton(tAction);
	}
	
	public JButton makeParkButton() {
		Action action = this.getAction("file", "park");
		// Same pattern as makeRepeatButton: the toolbar calls movePressed while the menu action
		// calls clickPark.
		Action tAction = new ParkToolbarAction();
		tAction.putValue( Action.NAME, action.getValue(Action.NAME) );
		tAction.putValue( Action.SHORT_DESCRIPTION, action.getValue(Action.SHORT_DESCRIPTION) );
		return makeToolBarButton(tAction);
	}
	
	public JButton makeDeleteButton() {
		Action action = this.getAction("file", "trash");
		// Same pattern again: the toolbar calls deletePressed while the menu action calls
		// clickTrash.
		Action tAction = new DeleteToolbarAction();
		tAction.putValue( Action.NAME, action.getValue(Action.NAME) );
		tAction.putValue( Action.SHORT_DESCRIPTION, action.getValue(Action.SHORT_DESCRIPTION) );
		return makeToolBarButton(tAction);
	}
	
	public JButton makeSaveButton() {
		// Use the menu item, accelerator and all
		JButton rtnMe = getToolBarButton( "file", "save");
		// Replaces the tooltip with a separate resource string on this button only; the shared
		// action keeps the tip loadAction gave it.
		rtnMe.setToolTipText( Jibs.getString( "Actions.94"));
		return rtnMe;
	}
	public JButton getToolBarButton( String menu, String item){
		JButton rtnMe =  getAccelleratedToolBarButton( menu, item);
		// Key code 0 clears the mnemonic on this button, so it does not answer the Alt mnemonic;
		// the shared action still holds MNEMONIC_KEY for the menu item.
		rtnMe.setMnemonic( 0);
		return rtnMe;
	}
	JButton getAccelleratedToolBarButton(String menu, String item) {
		Action action = this.getAction( menu, item);
		return makeToolBarButton(action);
	}
	JButton makeToolBarButton(Action action) {
	  JButton rtnMe =  new JButton( action);
	  // Fixed 23 by 23 pixel square sized for an icon. The text is cleared afterwards because new
	  // JButton(action) copies the action's NAME as button text.
	  Dimension size = new Dimension(23,23);
	  rtnMe.setMaximumSize( size);
	  rtnMe.setPreferredSize( size );
	  rtnMe.setEnabled( true);
	  rtnMe.setText( null );
	  return rtnMe;
	}
	
	/**  The action gets the name and description from the properties */
	private Action loadAction(String menu, String item, Action action, Icon icon){	
		// Keys follow SortScreen.menu.<menu>.<item>.<part>, e.g. SortScreen.menu.file.trash.label,
		// then .tip, .mnemonic and .accelerator.
		String resourseKey = "SortScreen.menu." + menu + "." + item + ".label";
		String retrieved = null;
		// Each part is read in its own try block, so a missing or bad entry is printed to standard
		// output and the remaining parts still load. For a failed part the action keeps whatever
		// value it already had, such as the name a sort action set in its constructor.
		try{
			retrieved = Jibs.getString( resourseKey );
			action.putValue(Action.NAME, retrieved );
		}catch (Exception ex){
			System.out.println( "-------------------------------------------");
			System.out.println( "loadAction label: " + ex.getLocalizedMessage() );
			System.out.println( resourseKey + ": " + retrieved );
		}
		try{	
			resourseKey = "SortScreen.menu." + menu + "." + item + ".tip";
			retrieved = Jibs.getString( resourseKey );
			action.putValue( Action.SHORT_DESCRIPTION, retrieved );
		}catch (Exception ex){
			System.out.println( "-------------------------------------------");
			System.out.println( "loadAction tip: " + ex.getLocalizedMessage() );
			System.out.println( resourseKey + ": " + retrieved );
		}
		try{
			resourseKey = "SortScreen.menu." + menu + "." + item + ".mnemonic";
			retrieved = Jibs.getString(resourseKey);
			// A string such as "T" parses to the key code for T; an unparsable string gives 0,
			// which means no mnemonic.
			int kCode = getKeyCode( retrieved);
			action.putValue( Action.MNEMONIC_KEY, new Integer( kCode ) );
		}catch (Exception ex){
			System.out.println( "-------------------------------------------");
			System.out.println( "loadAction mnemonic: " + ex.getLocalizedMessage() );
			System.out.println( resourseKey + ": " + retrieved );
		}
		
		try{
			resourseKey = "SortScreen.menu." + menu + "." + item + ".accelerator";
			retrieved = Jibs.getString(resourseKey);
			// The literal text "null" in the resource marks an action with no accelerator. Any
			// other text is parsed in KeyStroke form, e.g. "ctrl S"; unparsable text stores a null
			// accelerator.
			if (!retrieved.trim().equals( "null")) {				
				KeyStroke ks = KeyStroke.getKeyStroke(retrieved);
				action.putValue( Action.ACCELERATOR_KEY, ks );
			}
		}catch (Exception ex) {
			System.out.println("-------------------------------------------");
			System.out.println("loadAction mnemonic: "
					+ ex.getLocalizedMessage());
			System.out.println(resourseKey + ": " + retrieved);
		}
		
		// Set last and unconditionally, so a null argument replaces any icon the action's own
		// constructor supplied.
		action.putValue( Action.SMALL_ICON, icon );
		return action;
	}
	
	/** We are passed the property key for the menu */
	JMenu makeMenu( String menu) {
		String retrieved = null;		
		String resourseKey = null;
		try{
			// If this lookup throws, retrieved stays null and the JMenu below is created with no
			// text.
			resourseKey = "SortScreen.menu." + menu + ".label";
			retrieved = Jibs.getString(resourseKey);
		}catch (Exception ex){
			System.out.println( "-------------------------------------------");
			System.out.println( "makeMenu label: " + ex.getLocalizedMessage() );
			System.out.println( resourseKey + ": " + retrieved );
		}	
		JMenu rtnMe = new JMenu(retrieved);
		try{	
			resourseKey = "SortScreen.menu." + menu + ".mnemonic";
			retrieved = Jibs.getString(resourseKey);
			int kCode = getKeyCode( retrieved);		
			rtnMe.setMnemonic( kCode);
		}catch (Exception ex){
			System.out.println( "-------------------------------------------");
			System.out.println( "makeMenu mnemonic: " + ex.getLocalizedMessage() );
			System.out.println( resourseKey + ": " + retrieved );
		}
		return rtnMe;
	}
	
	private JCheckBox makeCheckBox( String menu, String item){
		JCheckBox  rtnMe = null;
		Action action = getAction(menu, item);
		// Same "unknown" fallback as makeMenuItem, for check box entries.
		if (action != null) {
			rtnMe =  new JCheckBox( action );
		}else {
			rtnMe = new JCheckBox("unknown");
		}			
		return rtnMe;
	}
	
	private JMenuItem makeMenuItem( String menu, String item){
		JMenuItem  rtnMe = null;
		Action action = getAction(menu, item);
		// A key that was never registered yields a placeholder item labelled "unknown", so a
		// mistyped key shows in the menu instead of throwing.
		if (action != null) {
			rtnMe =  new JMenuItem( action );
		}else {
			rtnMe = new JMenuItem("unknown");
		}			
		return rtnMe;
	}
	
	/**
	 * Uses KeyStroke to turn a key description into its key code; 0 if it cannot be parsed.
	 */
	private int getKeyCode( String key) {
		KeyStroke ks = KeyStroke.getKeyStroke(key);
		if (ks != null){
			return ks.getKeyCode();
		}
		return 0;
	}
	// ----------------->  File Menu
	JMenu getFileMenu() {
		
		// The move submenu holds the three menu actions whose toolbar counterparts come from
		// makeRepeatButton, makeParkButton and makeDeleteButton. Its own label and mnemonic come
		// from the "move" menu keys.
		JMenu move = makeMenu ("move");
		move.add( makeMenuItem( "file", "repeat" ));
		move.add( makeMenuItem( "file", "park" ));
		move.add( makeMenuItem( "file", "trash" ));
		
		JMenu menu = makeMenu("file");
		
		menu.add( makeMenuItem( "file", "openview" ));
		menu.add( makeMenuItem( "file", "opentree" ));
		menu.addSeparator();
		menu.add( move);
		menu.add( makeMenuItem( "file", "empty" ));
		menu.add( makeMenuItem( "contact", "dir" ));
		menu.addSeparator();
		menu.add( makeMenuItem( "file", "save" ));
		menu.add( makeMenuItem( "file", "saveas" ));
		menu.add( makeMenuItem( "file", "rename" ));
		menu.addSeparator();
		menu.add( makeMenuItem( "file", "preview" ));
		menu.add( makeMenuItem( "file", "print" ));
		menu.addSeparator();
		menu.add( makeMenuItem( "file", "exit" ));
		
		return menu;
	}
	
	/**
	 * Inner actions like this one define only actionPerformed; their name, tip and keys are filled
	 * in later by loadAction.
	 */
	class ViewDirectoryAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myPopups.askUserForViewDirectory();
		}
	}
	
	class TreeDirectoryAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myTreeManager.setTreeDirectory( );
		}
	}
	
	class DeleteAction extends AbstractAction {
		DeleteAction() {
			// This constructor icon is overwritten by loadAction, which the constructor of Actions
			// hands the same icon index.
			super(null, Icons.icon( 3 ));
		}		
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.clickTrash();
		}
	}
	
    class ParkAction extends AbstractAction {
		ParkAction() {
			super(null, Icons.icon( 14 ));
		}	
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.clickPark();
		}
	}
	
	class RepeatAction extends AbstractAction {
		RepeatAction() {
			super(null, Icons.icon( 15 ));
		}			
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.clickRepeat();
		}
	}
	
	class DeleteToolbarAction extends AbstractAction {
		DeleteToolbarAction() {
			// Toolbar actions never pass through loadAction, so this constructor icon is what the
			// toolbar button shows; makeDeleteButton copies the name and tooltip in.
			super(null, Icons.icon( 3 ));
		}		
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.deletePressed();
		}
	}
	
    class ParkToolbarAction extends AbstractAction {
		ParkToolbarAction() {
			super(null, Icons.icon( 14 ));
		}	
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.movePressed();
		}
	}
	
	class RepeatToolbarAction extends AbstractAction {
		RepeatToolbarAction() {
			super(null, Icons.icon( 15 ));
		}			
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myRDPmanager.repeatPressed();
		}
	}
	
	class EmptyTrashAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myRDPmanager.emptyTrash( );
		}
	}
	
	class PreviewAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myShow.getSaver().preview();
		}
	}
	
	class PrintAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myShow.getSaver().print();
		}
	}
	
	class ShowContactSheetDirAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new ContactSheetOptions(mySortScreen, null, 0);
		}
	}

	class ExitAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.exit(); 
		}
	}
	
	/**
	 * Each trigger constructs a new tool object, and this class keeps no reference to it; the
	 * launchers in the Tools and Toys menus below work the same way.
	 */
	class RecreateDirsAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new RecreateDirectories();
		}
	}
	
	class ListDirectoryTreeAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new ListDirectoryContents();
		}
	}
	
	/** Only available in the Java 6 version
	 */
	class DiskUsageAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Loading the disk usage class throws NoClassDefFoundError when it is absent from the
			// classpath, and UnsupportedClassVersionError when it was compiled for a newer runtime
			// than the one running. Both cases show the same information dialog instead of
			// propagating the error.
			try{
				new JibsDiskUsage( false );
			}catch (NoClassDefFoundError ex){
				JOptionPane.showMessageDialog(	mySortScreen, 
												"Only available in Java 6 version of JIBS",
												"Not Available in this Version",
												JOptionPane.INFORMATION_MESSAGE);
			}catch ( UnsupportedClassVersionError ex ) {
				JOptionPane.showMessageDialog(	mySortScreen, 
												"Only available in Java 6 version of JIBS",
												"Not Available in this Version",
												JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	// --------------->  Edit Menu
	JMenu getEditMenu() {
		JMenu menu = makeMenu( "edit");
		
		menu.add( makeMenuItem( "edit", "undo" ));
		menu.add( makeMenuItem( "edit", "redo" ));
		menu.addSeparator();
		menu.add( makeMenuItem( "edit", "copy"  ));
		menu.add( makeMenuItem( "edit", "all"  ));
		menu.addSeparator();
		menu.add( makeMenuItem( "edit", "right" ));
		menu.add( makeMenuItem( "edit", "left"  ));
		menu.add( makeMenuItem( "edit", "shrink"  ));
		menu.add( makeMenuItem( "edit", "grow"  ));
		
		  return menu;
		}
	
	class UndoAction extends AbstractAction {
	    public void actionPerformed( ActionEvent ae ) {
	    	mySortScreen.myMoveManager.myUndoManager.undo();
	    	// Runs after the stack moves so the undo and redo entries' enabled state matches what
	    	// is left to undo or redo.
	    	mySortScreen.myMoveManager.updateUndoRedoButtons();
	    }    
	  }
	
	class RedoAction extends AbstractAction {
	    public void actionPerformed( ActionEvent ae ) {
	    	mySortScreen.myMoveManager.myUndoManager.redo();
	    	mySortScreen.myMoveManager.updateUndoRedoButtons();
	    }    
	  }  
	
	class CopyAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
	    	mySortScreen.myShow.getSaver().copy();
	    	
	    }	
	}
	
	class SelectAllAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			JList list = mySortScreen.getFileList();
			// Clears the selection first, then selects indices 0 through size-1; a list of 12
			// files gives the interval 0 to 11.
			list.clearSelection();
			list.addSelectionInterval(0, list.getModel().getSize() - 1);
			// Refreshes the displayed page after the selection change.
			mySortScreen.myShow.showPageFromScroller();
	    }	
	}
	// --------------->  View Menu
	JMenu getViewMenu( IFrame frame ) {
		
		// A check box rather than a plain item, so the entry shows whether the sorter is showing;
		// it starts from the stored preference, and its action calls flipSorter.
		JCheckBox sorter = makeCheckBox( "view", "sorter");
		sorter.setSelected( ViewerPreferences.isShowSorterShowing() );
		
		JMenu menu = makeMenu ("view" );
		
		menu.add( makeMenuItem( "view", "reload" ));
		menu.add( makeMenuItem( "view", "back" ));
		menu.add( makeMenuItem( "view", "forward" ));
		menu.addSeparator();
		menu.add( makeMenuItem( "view", "full" ));
		menu.add( makeMenuItem( "view", "fullmovie" ));
		menu.add( makeMenuItem( "view", "movie" ));
		menu.addSeparator();
		
		// ViewerPreferences adds its own entries to this menu between the two separators.
		ViewerPreferences.makeViewMenu( frame, menu );
		
		
		menu.addSeparator();
		menu.add(sorter);
		menu.addSeparator();
		return menu;
	}
	
	class ReloadAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			// The wait cursor is set before the reload and reset after it; the reload runs
			// synchronously inside this handler.
			mySortScreen.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
			mySortScreen.myShow.reloadScroller();
			mySortScreen.setCursor(Cursor.getDefaultCursor());
		}
	}    
	
	class BackAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myFileListManager.back();
		}
	}    
	
	class ForwardAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myFileListManager.forward();
		}
	}    
	class FullAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			// Full screen follows the immediate-show preference, while FullMovieAction always
			// passes true.
			mySortScreen.gotoFullScreen( ViewerPreferences.immediateShow() );
		}
	} 
	class FullMovieAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.gotoFullScreen( true );
		}
	} 
	class MovieAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.myMovieManager.flipMovie();
		}
	} 
	class SorterAction extends AbstractAction {
		public void actionPerformed(ActionEvent ae) {
			mySortScreen.mySorterPanel.flipSorter();
		}
	}    
	
	public JMenu getSortMenu(){
		Action[] sortActions = getSortActions();
		JRadioButtonMenuItem[] menuItems = new JRadioButtonMenuItem[ sortActions.length];
		// The title comes straight from a resource string instead of going through makeMenu, so
		// this menu gets no mnemonic.
		JMenu rtnMe = new JMenu( Jibs.getString( "Actions.93") );
		// The listener captures menuItems before the loop below fills it. It only reads the array
		// when the menu opens, which happens after this method has returned.
		rtnMe.addMenuListener(new MenuListener(){
			public void menuSelected(MenuEvent e) {
				// Keep the selection in step with the stored sort order
				switch (ViewerPreferences.getSortOrder() ) {
					case 0:
						menuItems[0].setSelected(true);
						break;
					case 1:
						menuItems[1].setSelected(true);
						break;
					case 2:
						menuItems[2].setSelected(true);
						break;
					case 3:
						menuItems[3].setSelected(true);
						break;
					case 4:
						menuItems[4].setSelected(true);
						break;
				}
			}
			public void menuDeselected(MenuEvent e) {	
			}
			public void menuCanceled(MenuEvent e) {
			}
		});	
		
		// Each menu item's model is kept here so makeSortRadioButtons can give the same model to a
		// radio button.
		mySortButtonModels = new ButtonModel[sortActions.length];
		ButtonGroup sortGroup = new ButtonGroup();
		for (int i = 0; i < sortActions.length; i++) {
			menuItems[i] = new JRadioButtonMenuItem( sortActions[i]);
			rtnMe.add( menuItems[i]);
			// Adding to the ButtonGroup ties each model to the group, so selecting one sort item
			// deselects the others.
			sortGroup.add( menuItems[i]);
			mySortButtonModels[i] = menuItems[i].getModel();
		}
		
		// Sets the initial selection from the stored preference, using the same mapping as the
		// listener.
		switch (ViewerPreferences.getSortOrder() ) {
			case 0:
				menuItems[0].setSelected(true);
				break;
			case 1:
				menuItems[1].setSelected(true);
				break;
			case 2:
				menuItems[2].setSelected(true);
				break;
			case 3:
				menuItems[3].setSelected(true);
				break;
			case 4:
				menuItems[4].setSelected(true);
				break;
		}
		
		return rtnMe;
	}
	
	public JRadioButton[] makeSortRadioButtons() {
		JRadioButton[] rtnMe = null;
		Action[] sortActions = getSortActions();
		rtnMe = new JRadioButton[ sortActions.length];
		
		for (int i = 0; i < sortActions.length; i++) {
			rtnMe[i] = new JRadioButton( sortActions[i]);
			// Replacing the model makes each radio button share state and group with the menu item
			// at the same index, so choosing a sort in either place updates both.
			// mySortButtonModels must already have been filled by getSortMenu.
			rtnMe[i].setModel(mySortButtonModels[i]);
		}
		return rtnMe;
	}
	
   Action[] getSortActions() {
       // Index i holds the action whose sort code is i, which the switches in getSortMenu and the
       // model sharing in makeSortRadioButtons rely on.
       Action[] rtnMe = new Action[5];
	   rtnMe[0] = getAction("sort", "none");
	   rtnMe[1] = getAction("sort", "insensative");
	   rtnMe[2] = getAction("sort", "sensative");
	   rtnMe[3] = getAction("sort", "date");
	   rtnMe[4] = getAction("sort", "length");
	   return rtnMe;
   }  
	
    class NoSort extends AbstractAction {
       NoSort() {
          // This name stays only if the SortScreen.menu.sort.none.label lookup in loadAction
          // fails; otherwise loadAction replaces it. The other sort actions work the same way.
          super( Jibs.getString( "Actions.202" ));
       }
       public void actionPerformed(ActionEvent event) {
          // Stores the order first, so the next opening of the sort menu reselects this item, then
          // re-sorts the global scroller with the same code.
          ViewerPreferences.setSortOrder(0);
          Scroller.gblScroller.sort( 0 );
       }
    }    

    class NameSortInsensative extends AbstractAction {
       NameSortInsensative() {
          super(Jibs.getString( "Actions.203"));
       }
       public void actionPerformed(ActionEvent event) {
          ViewerPreferences.setSortOrder(1);
          Scroller.gblScroller.sort( 1 );
       }
    }

    class NameSortSensative extends AbstractAction {
       NameSortSensative() {
          super( Jibs.getString( "Actions.204") );
       }
       public void actionPerformed(ActionEvent event) {
          ViewerPreferences.setSortOrder(2);
          Scroller.gblScroller.sort( 2 );
       }
    }

    class DateSort extends AbstractAction {
       DateSort() {
          super(Jibs.getString( "Actions.205") );
       }
       public void actionPerformed(ActionEvent event) {
          ViewerPreferences.setSortOrder(3);
          Scroller.gblScroller.sort( 3 );
       }
    }

    class LengthSort extends AbstractAction {
       LengthSort() {
          super(Jibs.getString( "Actions.206"));
       }
       public void actionPerformed(ActionEvent event) {
          ViewerPreferences.setSortOrder(4);        
          Scroller.gblScroller.sort( 4 );
       }
    }
	// --------------->  Tools Menu
	JMenu getToolsMenu() {
		
		// Submenu for the three directory utilities, nested inside Tools below.
		JMenu otherMenu = makeMenu( "other");
		otherMenu.add( makeMenuItem("tools", "recreateDirs") );
		otherMenu.add( makeMenuItem("tools", "dirTreeList") );
		otherMenu.add( makeMenuItem("tools", "diskUsage") );
		
		JMenu menu = makeMenu( "tools");
		menu.add( makeMenuItem("tools", "group") );
		menu.add( makeMenuItem("tools", "camera") );
		menu.add( makeMenuItem("tools", "concatenater") );
		menu.add( otherMenu );
		menu.add( makeMenuItem("tools", "setup") );
		menu.add( makeMenuItem("tools", "treestats") );

		return menu;
	}
	
	JMenu getToysMenu(){
		JMenu toysMenu = makeMenu( "toys");
		toysMenu.add(makeMenuItem("toys", "tile") );
		return toysMenu;
	}
	
	class RenameAction extends AbstractAction {
	    public void actionPerformed( ActionEvent e ) {
	       mySortScreen.getFileList().renameSomeFiles();
	    }
	}
	    	
	class ShowOptimizerAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new Optimizer( false );
		}
	}
	
	class ShowCameraAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new Camera( false );
		}
	}
	
	class ShowConcatenatorAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new Concatenater( false );
		}
	}
	
	class ShowSetupAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			mySortScreen.myPopups.showSetup();
		}
	}
	
	class ShowTreeStatsAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Statistics are requested for the root node of the directory tree.
			mySortScreen.myPopups.showStats( mySortScreen.myDirectoryTree.getRootNode() );
		}
	}
	
	class ShowTileGameAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new MissingTile(false);
		}
	}
	// ----------------->  Help Menu
	JMenu getHelpMenu() {
		JMenu menu = makeMenu ("help");
		menu.add( makeMenuItem( "help", "help" ) );
		menu.add( makeMenuItem( "help", "about"));
		menu.add( makeMenuItem( "help", "license"));
		menu.add( makeMenuItem( "help", "info"));
		return menu;
	}
	
	class HelpAction extends AbstractAction {
	    public void actionPerformed(ActionEvent e) {
	       mySortScreen.showHelp();
	    }
	 }
	
	class AboutAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new AboutBox(mySortScreen);
		}
	}
	
	class InfoAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new Info( mySortScreen.myShow );
		}
	}
	
	class LicenseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			new LicenseBox(mySortScreen);
		}
	}
		
}
