/*
 * Lets files selected in a FileList be dragged out, both to other applications as a standard file
 * list and to receivers in this JVM as the FileDrag object itself. The constructor registers a
 * drag gesture recognizer on the list. When data is requested, getFileList first records in the
 * FileList where viewing should resume, then reads the files. After a successful drop, DSListener
 * reads that resume index back and queues a reload of the global scroller at it on the event
 * thread.
 */
package org.belnobex.jibs.viewer.list;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.lib.playlist.Scroller;

public class FileDrag implements Transferable {


  /**
   * The JVM-local object reference MIME type means a drop target in this same JVM that asks for
   * this flavor receives this FileDrag instance, not serialized data.
   */
  public static final DataFlavor FILE_DRAG_DATA_FLAVOR = new DataFlavor(
      "application/x-java-jvm-local-objectref; class=org.belnobex.jibs.viewer.list.FileDrag", "Local FileDrag"); //$NON-NLS-2$
  /**
   * The standard file list flavor comes first, so receivers outside the JVM find a format they
   * understand; the order is also the one isDataFlavorSupported scans.
   */
  protected DataFlavor[] myDataFlavors ={ DataFlavor.javaFileListFlavor, FILE_DRAG_DATA_FLAVOR};
  private DragSourceListener myDSListener = new DSListener();
  private FileList myFileList;
  private IFrame myTopFrame;
  
  
  /**
   * A new DragSource recognizes copy-or-move gestures on the list and hands them to a
   * LinklessDragListener built from the shared DSListener, this transferable and that source.
   */
  public FileDrag(FileList fileList, IFrame topFrame) {
    this.myFileList = fileList;
    this.myTopFrame = topFrame;
    DragSource ds = new DragSource();
    DragGestureListener dgl = new LinklessDragListener(
      myDSListener, this, ds);
    ds.createDefaultDragGestureRecognizer(
        myFileList,
        DnDConstants.ACTION_COPY_OR_MOVE,
        dgl);
  }
  
  public DragSourceListener getDragSourceListener() {
    return myDSListener;
  }
  
  /**
   * The saved press-time selection in myDragSelections wins over the live selection, and it is
   * cleared here so it serves one export only; nulls and non-File entries are dropped, so {fileA,
   * null, "x"} yields [fileA].
   */
  public List getFileList() {
    // This runs before the selection is read, so the resume index reflects the files being dragged
    // out.
    myFileList.updateResetRecommendation();
    Object[] selected;
    if (myFileList.myDragSelections != null) {
      selected = myFileList.myDragSelections;
    }
    else {
      selected = myFileList.getSelectedValues();
    }
    myFileList.myDragSelections = null; // this is erased in mouseReleased normally
    // only File objects are passed on
    ArrayList droppedList = new ArrayList(selected.length);
    for(int i=0; i<selected.length ; i++ ) {
      if (selected[i] != null) {
        try {
        if( selected[i] instanceof File ) {
          droppedList.add(selected[i]);
        }
        }
        catch (Exception ex) {
          System.out.println("EXCEPTION ************  FileList getTransferData"); //$NON-NLS-1
          System.out.println( ex.getMessage());
        }
      }
    }
    return droppedList;
  }
  
  /**
   * @see Transferable#getTransferData(DataFlavor)
   */
  public Object getTransferData(DataFlavor flavor) {
    // Only this flavor returns the object itself; every other flavor, including the file list
    // flavor, gets a fresh list from getFileList.
    if( FILE_DRAG_DATA_FLAVOR.equals(flavor)) {
      return this;
    }
    else { // allow default of jvm
      return getFileList();
    }
  }
  
  /**
   * @see Transferable#getTransferDataFlavors()
   */
  public DataFlavor[] getTransferDataFlavors(){
    return myDataFlavors;
  }
  
  /**
   * @see Transferable#isDataFlavorSupported(DataFlavor)
   */
  public boolean isDataFlavorSupported(DataFlavor flavor){
    for( int i=0 ; i<myDataFlavors.length ; i++ ) {
      if( myDataFlavors[i].equals(flavor) ) {
        return true;
      }
    }
    return false;
  }
  
  
  class DSListener extends DragSourceAdapter {
    
    /**
     * @see java.awt.dnd.DragSourceListener#dragDropEnd(DragSourceDropEvent)
     */
    public void dragDropEnd(DragSourceDropEvent event){
      // Nothing is reloaded when the drop failed, but the drag cursor is reset either way.
      if (event.getDropSuccess()) {
        myFileList.updateResetRecommendation();
        
        // getResetRecommendation hands back the index stored by updateResetRecommendation and
        // clears it, so it must be read once here, before the reload.
        final int returnToIndex =  myFileList.getResetRecommendation();
        
        int index= Scroller.gblScroller.getValue(); // prior current
        final int[] indexes = myFileList.getSelectedIndices(); // prior list of files
        if(indexes != null) {
          if(index > 0) {
            for( int i=0 ; i<indexes.length ; i++ ) {
              if( indexes[i] < index ) {
                index--;
              }
            }
          }
        }
       
        if (event.getDropSuccess()) {
          // The reload is queued with invokeLater so it runs on the event thread after this drag
          // callback returns, with a wait cursor on the top frame for its duration.
          EventQueue.invokeLater(
              new Runnable() {
                public void run() {
                  System.out.println("FileDrag reloading"); //$NON-NLS-1$
                  myTopFrame.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  // RETURN TO A NEARLY SIMILAR FILE YOU WERE VIEWING BEFORE FILE DROP
                  Scroller.gblScroller.reloadScroller(returnToIndex);
                  myTopFrame.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }// end of method
              }  ); // end of inner class runnable
        } // endif did the drop succeed?
        
      }
      event.getDragSourceContext().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * @see java.awt.dnd.DragSourceListener#dropActionChanged(DragSourceDragEvent)
     */
    public void dropActionChanged(DragSourceDragEvent event)
    {
      // Only explicit copy or move choices change the cursor; any other user action leaves it as
      // it was.
      switch( event.getUserAction() ) {
      case DnDConstants.ACTION_COPY:
        event.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop); // this provides feedback to the user that he has actually selected copy
        break;
      case DnDConstants.ACTION_MOVE:
        event.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop); // this provides feedback to the user that he has actually selected move
        break;
      default:
        break;
        
      }
    }
    
  }
  
}
