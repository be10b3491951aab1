/*
 * Asks the user for a new name for one file in a modal dialog that shows a thumbnail of the file
 * next to a text field holding its current name. getNewName builds the dialog, whose constructor
 * lays it out and shows it, so the call blocks until the dialog closes. OK copies the field's text
 * into myReturn; Cancel, closing the window or Escape leave it null. With a null file the
 * constructor returns before layout, so no dialog appears and null comes back at once.
 */
package org.belnobex.jibs.viewer.list;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.image.ImageFactory;
import org.belnobex.lib.swing.JPanelRows;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Change the name of a file.
 */
public class SingleFileNameChanger {

  JFrame myFrame;
  /**
   * Result of the last getNewName call; reset to null before each dialog so a cancel returns null.
   */
  String myReturn;
  public SingleFileNameChanger( JFrame f){
    myFrame = f;
  }
  public String getNewName( File f){
    myReturn = null;
    new RenameDialog(f, myFrame);
    return myReturn;
  }
    /**
     * => dialog lays out file renaming
     */
  private class RenameDialog extends JDialog   {
    
    StringBuffer rtnMe;
     JTextField myTextFld;
     JLabel myPicture;
     JPanel myPanel;
    
    private RenameDialog( File f , JFrame frame) {
      super(frame,
          Jibs.getString( "FileNameChangeDialog.5"), //$NON-NLS-1
          true
      );
			myTextFld  = new JTextField(33);
			// The placeholder label stays when the image cannot be made, since the exception is
			// only printed.
			myPicture  = new JLabel( "Image not available" ); //$NON-NLS-1
			myPanel    = new JPanel(new BorderLayout());
		
      if( f == null ) {
        return;
      }
			myTextFld.setText( f.getName() );
    try{
        // The image is scaled down to fit 100 by 100 keeping its aspect ratio.
        BufferedImage image = ImageFactory.makeImage( f ).getImage();
        BufferedImage sized = ImageChangeUtil.fitAspectDown( image, 100, 100 );
        ImageIcon imageIcon = new ImageIcon( sized );
        myPicture =  new JLabel( imageIcon );
        myPicture.setSize( 100, 100 );
        Border raisedbevel  = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
        myPicture.setBorder(compound);
    } 
    catch( Exception ex ) {
    	ex.printStackTrace();
    }
      
    
      // Layout must come last because it ends by showing the modal dialog, which blocks until it
      // is dismissed.
      this.layoutDialog();
    } // end of private RenameDialog
    
    void ok() {
      // The raw field text is returned; trimming and extension handling are left to the caller.
      myReturn= myTextFld.getText();
      setVisible(false);
      dispose();
      
    }
    
    private void layoutDialog() {
      // Closing the window counts as a cancel, so myReturn stays null.
      addWindowListener( new WindowAdapter() {
               public void windowClosing( WindowEvent e ) {
                  cancel();
               }
            } );
            
            JButton okBtn = new JButton(Jibs.getString("ok")); //$NON-NLS-1
      		okBtn.addActionListener(new ActionListener() {
  						public void actionPerformed( ActionEvent ae ){
                RenameDialog.this.ok();
  						}
  					});
  					JButton cancelBtn = new JButton(Jibs.getString("cancel")); //$NON-NLS-1
      		cancelBtn.addActionListener(new ActionListener() {
  						public void actionPerformed( ActionEvent ae ){
                RenameDialog.this.cancel();
  						}
  					});
  					JPanelRows myCenterPanel = new JPanelRows();
  			      
  					JPanel aRow = myCenterPanel.topRow();
  			      
  					aRow = myCenterPanel.nextRow();
  					aRow.add( new JLabel( Jibs.getString("FileList.1")+Jibs.getString("colon")) );//$NON-NLS-1
  					aRow.add( myTextFld );
  					aRow = myCenterPanel.nextRow();
  	        aRow.add(new JLabel("Keeps file ending if none used."));
  					aRow = myCenterPanel.nextRow( new FlowLayout( FlowLayout.CENTER ));
  					aRow.add( okBtn );
  					aRow.add( cancelBtn );
      
  					myPanel.add( myPicture,    BorderLayout.WEST );
  					myPanel.add( myCenterPanel,BorderLayout.CENTER ); 
            
      // ACCELERATORS: CANCEL BUTTON & RETURN
      addAccelerators( okBtn );
      
      this.getContentPane().add( myPanel );
      this.pack();
    
      SwingUtils.centerOnScreen( this );
      // The dialog is modal, so this call returns only after ok or cancel hides and disposes it,
      // which is what lets getNewName read myReturn straight after construction.
      setVisible(true);
    
    }
    
    void addAccelerators( JButton okBtn  ) {
      InputMap map = null;
      
      // As the default button, OK fires on Enter from the text field.
      this.getRootPane().setDefaultButton( okBtn  );
      
      class Dismiss extends AbstractAction {
        Dismiss() {
          super("dismiss");
        }
        public void actionPerformed(ActionEvent e) {
          RenameDialog.this.cancel();
        }
      }
      Action dismiss = new Dismiss();
      // Add the dismissing action to the panel.
      String cancelID="dismiss";
      myPanel.getActionMap().put(cancelID, dismiss);
      
      // Create and attach the input map.  This is
      // what determines when the action will fire.
      // Bind the keystrokes to the "dismiss"
      // key id.
      map = myPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      map.put(KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0), cancelID);
    }
    
    void cancel() {
      //nothing is returned
      setVisible(false);
      dispose();
    }
    
    
    public void setWaitCursor(boolean bol) {
      if( bol ) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      else {
        this.setCursor(Cursor.getDefaultCursor());
      }
    }
    
  }
  
}
