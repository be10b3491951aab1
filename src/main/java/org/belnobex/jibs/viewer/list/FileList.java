/*
 * Shows the files of the global scroller in a Swing list and turns mouse and key input on the list
 * into scroller moves, renames and keypad actions. The scroller itself is the list model; it is
 * attached once the list is visible or added to a window, and its reload and sort events clear the
 * selection. The renderer marks the scroller's current index in red and the rows the show is
 * displaying in gray. Dragging is delegated to a FileDrag that reads myDragSelections and calls
 * updateResetRecommendation and getResetRecommendation to choose where to resume after files are
 * dropped elsewhere. Renames go through SingleFileNameChanger for one file or FileNameChanger for
 * several, and each rename reloads the scroller.
 */
package org.belnobex.jibs.viewer.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.FileNameChanger;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.IShow;
import org.belnobex.jibs.viewer.frame.LoadingShow;
import org.belnobex.jibs6.Jibs6Hacks;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.playlist.ScrollerChangeEvent;
import org.belnobex.lib.playlist.ScrollerListener;
import org.belnobex.lib.util.FileUtil;
import org.belnobex.lib.util.Range;

/**
 List of the files held by the scroller.
 */
public class FileList extends JList implements AncestorListener, ScrollerListener {
  
  static final private Color SHOWING_BACKGROUND = new Color( 235, 235, 235 );
  /**
   * Static, so every FileList shares one value, overwritten by each constructor; the renderer
   * compares against it by reference to tell unselected rows.
   */
  static private Color myDefaultBackground;

  private IShow myShow = new LoadingShow();
  /**
   * False until the scroller has been installed as the model; ancestorAdded uses it to populate
   * late when setModel ran while hidden.
   */
  private boolean isPopulated = false;
  /**
   * Row of the last lone selection made by a single click, or -1, so a second click on the same
   * row can deselect it.
   */
  private int priorSingleSelection = -1;
  /**
   * Selection saved on a plain mouse press for FileDrag, which prefers it over the live selection;
   * cleared on release and after each export.
   */
  Object[] myDragSelections;
  /**
   * Index to resume at after a drop, or -1 when none is stored, in which case
   * getResetRecommendation falls back to the scroller's current index.
   */
  int myVisibleAfterDrag = -1;
  IFrame myParentFrame;
  private FileDrag myFileDrag;
  
  public FileList( IFrame parentFrame) {
    super();
    this.myParentFrame = parentFrame;
    
    myFileDrag = new FileDrag(this, myParentFrame );
    
    Scroller.gblScroller.addScrollerListener(this);
    
    ListCellRenderer lcr = new FileRenderer();
    // The renderer's default background is kept so that only unhighlighted rows are recolored
    // later.
    myDefaultBackground = lcr.getListCellRendererComponent( this, "", 0, false, false).getBackground();
    super.setCellRenderer( lcr );
    
    super.addAncestorListener( this );
    
    super.setMinimumSize( new Dimension( 100,100 ));
    
    super.addMouseListener( new AdaptedMouse() );
    
    super.addKeyListener( new AdaptedKey() );
    
    // A NoClassDefFoundError from the drop-mode helper is swallowed, so the list is still built
    // when that class cannot be loaded.
    try { Jibs6Hacks.setDropMode(this); } catch( NoClassDefFoundError ex ) {}   
  }
  
  public void setShow( IShow show ) {
 		this.myShow = show;	
  }
  
  public FileDrag getTransferable() {
    return myFileDrag;
  }
  
  /**
   * Fixed width of 100, height as the list wants.
   */
  public Dimension getPreferredSize() {
    Dimension oldSize = super.getPreferredSize();
    return new Dimension( 100, oldSize.height );
  }
  
  
  public DefaultListSelectionModel getDefaultListSelectionModel() {
    
    // Throws ClassCastException unless the selection model is a DefaultListSelectionModel, which
    // JList installs by default.
    return (DefaultListSelectionModel)getSelectionModel();
  }
  
  /**
   * With nothing selected the scroller's current file is renamed; one selection uses the
   * single-file dialog and several use the batch changer.
   */
  public void renameSomeFiles() {
    
    Object[] selected = super.getSelectedValues();
    
    switch (selected.length) {
    case 0:
      popUpRename( Scroller.gblScroller.getCurrentFile() );
      break;
    case 1:
      popUpRename( (File)selected[0] );
      break;
    default:
      popUpRename(selected);
      break;
    }
  }
  
  protected void processMouseEvent( java.awt.event.MouseEvent e ) {
    boolean letSuperClassProcessEvent = true;
    // Only a press with neither Ctrl nor Shift held saves the selection; if fewer rows are
    // selected than the model holds, the list is just repainted.
    if( e.getID() == MouseEvent.MOUSE_PRESSED &&
        (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK ) == 0 &&
        (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK ) == 0 ) {
      int[] picks = getSelectedIndices();
      if( picks.length >=  super.getModel().getSize() ) {
        myDragSelections = super.getSelectedValues();
      }
      else {
        repaint( getBounds() );
      }
    }
    // A release clears the saved selection on every path, so a stale one cannot leak into a later
    // drag.
    if( e.getID() == MouseEvent.MOUSE_RELEASED ) {
      myDragSelections = null;
      repaint( getBounds() );
    }
    if( letSuperClassProcessEvent ) {
      super.processMouseEvent(e);
    }
  }
  
  class AdaptedKey extends KeyAdapter {
    
    public void keyReleased(KeyEvent e) {
      System.out.println("FILE LIST KEY ADAPTER");
      switch( e.getKeyCode() ) {
      
      case KeyEvent.VK_ENTER:
        myParentFrame.getKeypadOps().clickRepeat();
        break;
        
      case KeyEvent.VK_DELETE:
        myParentFrame.getKeypadOps().clickTrash();
        break;
        
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_NUMPAD8:
      case KeyEvent.VK_NUMPAD4:
      case KeyEvent.VK_NUMPAD6:
      case KeyEvent.VK_NUMPAD2:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_END:
      case KeyEvent.VK_LEFT:
        // Waiting until the selection stops adjusting, and requiring exactly one row, makes the
        // list act as a pointer: the scroller jumps to that row and the selection is cleared
        // again.
        if( !  FileList.super.getSelectionModel().getValueIsAdjusting() ) {
        	int[] picks = FileList.super.getSelectedIndices();
        	if( picks.length == 1 ) {
        	  Scroller.gblScroller.setValue( picks[0] );
        	  FileList.super.clearSelection();
        	}
        }
        break;
      case KeyEvent.VK_INSERT:
        myParentFrame.getKeypadOps().clickPark();
        break;
      
      }
    }
    
  } //end of class AdaptedKey
  
  
  class AdaptedMouse extends MouseAdapter {
    public void mousePressed( MouseEvent e ) {
    }      
    public void mouseReleased( MouseEvent e ) {
    }      
    
    public void mouseClicked( MouseEvent e ) {
      // The click count is tested first, so a double click with any button takes the double-click
      // path; middle and right single clicks both open a rename.
      if( e.getClickCount() == 2 ) { // doubles trigger a load of all files
        FileList.this.doubleClicked(e);
        return;
      } else if( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0 ) {
        FileList.this.popUp(e);
        return;
      } else if( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 ) {
        FileList.this.popUp(e);
        return;
      } else {
        // singles can switch from multiple to single
        FileList.this.singleClick();
      }
    }
  }//end  class AdaptedMouse
  
  /**
   * When hidden, the list only marks itself unpopulated, and ancestorAdded installs the scroller
   * once the list joins a window.
   */
  public void setModel() {
    if( isVisible() ) {
      populate();
    }
    else {
      isPopulated = false;
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
   */
  public void ancestorAdded(AncestorEvent event) {
    if( ! isPopulated ) {
      populate();
    }
  }
    
    public void ancestorRemoved(AncestorEvent event) {
    }
    
    public void ancestorMoved(AncestorEvent event) {
    }

		public void scrollerChanged( ScrollerChangeEvent ce ) {
			switch( ce.getEventType() ) {
			// A reload or a sort clears the selection; clearing also repaints the list.
			case ScrollerChangeEvent.RELOADED:
			case ScrollerChangeEvent.SORTED:
				clearSelection(); // clear caused the paint but also sets other
			    break;
			default:
				break;
			}
		}

    /* someone has moved the slider */
    public void sliderAdjusted() {
      super.repaint();
      
      // keep the current index roughly in the middle of the visible rows
      int index = Scroller.gblScroller.getValue();
      // The first call brings the current index into view and settles the visible bounds, which
      // the centering below depends on.
      super.ensureIndexIsVisible( index );
			int first = super.getFirstVisibleIndex();
			int last = super.getLastVisibleIndex();
			// Example: first 10, last 30 gives range 20 and middle 10; for index 50 rows 59 and 41
			// are made visible, so the view ends up roughly centered on 50.
			if( first > -1 && last >0 ) {
				int range = (last - first );
				int middle = range / 2;
				int show = index + middle - 1;
      	super.ensureIndexIsVisible( show );
				show = index - middle + 1;
      	super.ensureIndexIsVisible( show );
      }
    }
    
    /**
     * Consumes the stored index by resetting it to -1, so a second call without a new update
     * returns the scroller's current index.
     */
    public int getResetRecommendation() {
    	int rtnMe = myVisibleAfterDrag;
    	if( rtnMe < 0 ) {
    		rtnMe = Scroller.gblScroller.getValue();
    	}
    	myVisibleAfterDrag = -1;
    	return rtnMe;
    }
    
    /**
     * Computes the index of the file that will be current after the selected files leave the list;
     * with no selection, or when the scroller's maximum minus the selection count is not positive,
     * it is 0.
     */
    public void updateResetRecommendation() {
      int current = Scroller.gblScroller.getValue();
      int[] picks = super.getSelectedIndices();
      int newHighIndex = Scroller.gblScroller.getMaximum() - picks.length;
      if( newHighIndex <= 0 || picks.length < 1 ) {
      	myVisibleAfterDrag = 0;
      	return;
      }
      // A current index before the first pick is unaffected by the removal; one after the last
      // pick moves down by the count, e.g. current 8 with picks [2,3,5] becomes 5.
      if( current < picks[0] ) {
      	myVisibleAfterDrag = current;
      	return;
      }
      if( current > picks[picks.length-1] ) {
      	myVisibleAfterDrag = current - picks.length;
      	return;
      }
      
      // The default applies when the current file and every pick after it form one run, e.g. picks
      // [3,4] with current 4 give 3, the new index of the file that was at 5.
      myVisibleAfterDrag = picks[picks.length-1]+1 - picks.length;
      boolean found = false;
      int nextTarget = 0;
      // Example with picks [2,3,5]: current 3 is found at i=1, nextTarget 4 does not match 5 at
      // i=2, giving 4-2=2, the new index of old file 4; current 4 meets pick 5 at i=2 and gives
      // 4-2=2 as well.
      for( int i=0 ; i<picks.length ; i++ ) {
      	if( found ) {
      		if( nextTarget != picks[i] ) {
      			myVisibleAfterDrag = nextTarget - i; 
      			break;
      		}
      		nextTarget++;
      	}
      	else if( current == picks[i] ) {
      		found = true;
      		nextTarget = current + 1;
      	}
      	else if( current < picks[i] ) {
      		myVisibleAfterDrag = current - i;
      		break;
      	}
      }

			// In case we are at end of list and drop the last item...then the last item is further out of view
			if( myVisibleAfterDrag > newHighIndex ) {
				myVisibleAfterDrag = newHighIndex;
			}
    }
    
    private void populate() {
      // With no scroller the list stays unpopulated, so ancestorAdded will try again.
      if( Scroller.gblScroller == null ) {
      	return;
      }
      super.setModel( Scroller.gblScroller );
      isPopulated = true;
    }
    
    private void doubleClicked( MouseEvent e ) {
      // The row nearest the pointer is shown through the parent frame's slider, then the selection
      // is cleared.
      int index = super.locationToIndex( e.getPoint() );
      myParentFrame.getSlider().setValue( index );
      myShow.showPageFromScroller();
      super.clearSelection();
    }
    
    private void singleClick() {// trivia: this code does not handle shift-single clicks
      int[] picks = super.getSelectedIndices();
      if( picks.length != 1 ) {
        priorSingleSelection = -1;
        return;
      }
      // Example: click row 4 stores 4; clicking row 4 again clears the selection and resets to -1;
      // any click leaving zero or several rows selected also resets.
      if( priorSingleSelection == super.getSelectedIndex() ) {
        super.clearSelection(); // --- odd but the user clicked on the selected
        priorSingleSelection = -1;
      }
      else {
        priorSingleSelection = super.getSelectedIndex();
      }
    }
    
    private void popUp( MouseEvent e ) {
      Object[] selected = super.getSelectedValues();
      if( selected.length > 1 ) {
        popUpRename(selected);
      }
      else {
        // With at most one row selected, the row under the pointer is renamed rather than the
        // selection; non-File entries are ignored.
        int index = super.locationToIndex( e.getPoint() );
        Object obj = getModel().getElementAt( index );
        if( ! (obj instanceof File) ) {
          return;
        }
        File file = (File)obj;
        popUpRename(file);
      }
    }
    
    /** Is a list of objects but we expect File objects*/
    private void popUpRename( Object[] selected ) {
      // The array matches the selection length and non-File entries leave null slots; after the
      // dialog the scroller is reloaded, the selection cleared and the frame cursor reset.
      File[] fileList = new File[ selected.length ];
      for( int i=0 ; i<selected.length ; i++ ) {
        if( selected[i] != null && selected[i] instanceof File ) {
          fileList[i] = (File)selected[i];
        }
      }
      FileNameChanger fnc = new FileNameChanger(fileList);
      fnc.showDialog( myParentFrame.getFrame(), true );
      myShow.reloadScroller();
      super.clearSelection();
      myParentFrame.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    private void popUpRename( File oldFile ) {
      String newName = new SingleFileNameChanger( myParentFrame.getFrame() ).getNewName(oldFile);
      // A cancelled or blank name returns before any reload.
      if (newName ==null ) {
        return;
      }
      newName = newName.trim();
      if( newName.length() == 0 ) {
        return;
      }
      String newEnding = FileUtil.getExtension(newName);
      // A name without an extension keeps the old one: "beach" for "img.jpg" becomes "beach.jpg".
      if(newEnding == null) {
        String oldEnding = FileUtil.getExtension(oldFile.getName());
        if( oldEnding != null ) {
          newName += "." + oldEnding;
        }
      }
      try {
        String dir = oldFile.getParentFile().getCanonicalPath();
        String newPathName = dir + "/" + newName;
        // A file already of the new name is not overwritten, and a rename that fails is reported.
        File newFile = new File(newPathName);
        // renameTo is attempted only when no other file already has the new name; a rename to the
        // same name still goes through renameTo, and any failure, including a missing parent
        // directory, is reported in a warning dialog.
        if( ( newFile.exists() && !newName.equals( oldFile.getName() ) ) || !oldFile.renameTo( newFile ) ) {
          throw new IOException( newPathName );
        }
      }
      catch( Exception ex ) {   
        JOptionPane.showInputDialog( this, Jibs.getString("FileList.0")+" "+oldFile.getName()+".\n" + //$NON-NLS-2$
            ex.getMessage(),
            Jibs.getString("FileList.6"),
            JOptionPane.WARNING_MESSAGE);
      }
      // The scroller is reloaded after a failed rename too.
      myShow.reloadScroller();
      super.clearSelection();
    }
    
    /**
     * Make files that are showing show up differently.
     */
    class FileRenderer extends DefaultListCellRenderer {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {        
        Component rtnMe = super.getListCellRendererComponent( list,  value,  index,  isSelected,  cellHasFocus );
        if( value != null && value instanceof File ) {
        	// Rows show only the file name, not its path.
        	super.setText(((File)value).getName());
        }
    
        if( Scroller.gblScroller == null ) {
        	return rtnMe;
        }
        if( Scroller.gblScroller.getValue() == index ) {
          rtnMe.setForeground(Color.RED);
        }
        
        Range range = myShow.showingIndexes();
        // A first index of -1 means nothing is showing; the reference comparison with the default
        // background keeps selected rows in their selection color.
        if( range.getFirst() > -1 &&
          index >=range.getFirst() &&
          index <= range.getLast() &&
          rtnMe.getBackground() == myDefaultBackground) {
        	rtnMe.setBackground( SHOWING_BACKGROUND );
        }
        return rtnMe;
      }
      
    }
    
}//end of public class FileList extends JList
