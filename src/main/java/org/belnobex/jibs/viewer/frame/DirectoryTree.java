/*
 * Shows every folder under a chosen root as a tree, each node holding its File. Selecting a node
 * passes its folder to the SortScreen's FileListManager, which records it in the history and views
 * it. Dropping files on a node hands them to the SortScreen's MoveManager, which moves them into
 * that node's folder as one undoable move.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.belnobex.jibs.viewer.list.FileDrag;

/**
 * The folders under a root. Selecting one views it; files dropped on one are moved into it.
 */
public class DirectoryTree extends JTree {

	private SortScreen mySortScreen;

	DirectoryTree(SortScreen ss) {
		// The model starts with no root, so the tree stays empty until setRoot is called.
		super(new DefaultTreeModel(null));
		mySortScreen = ss;
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
				if (node != null) {
					mySortScreen.myFileListManager.setDirectory((File) node.getUserObject());
				}
			}
		});
		new DropTarget(this, new FileDropper());
	}

	/**
	 * Each call rebuilds the whole tree from disk; folders added or removed later show only after
	 * another call.
	 */
	void setRoot(File dir) {
		((DefaultTreeModel) getModel()).setRoot(makeNode(dir));
	}

	private DefaultMutableTreeNode makeNode(File dir) {
		DefaultMutableTreeNode rtnMe = new DefaultMutableTreeNode(dir);
		File[] files = dir.listFiles();
		if (files != null) {
			// Sorted so that sibling folders show in path order.
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					rtnMe.add(makeNode(files[i]));
				}
			}
		}
		return rtnMe;
	}

	/** Null before a tree is opened. */
	public TreeNode getRootNode() {
		return (TreeNode) getModel().getRoot();
	}

	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Object file = ((DefaultMutableTreeNode) value).getUserObject();
		// Only the last part of each path shows.
		return file instanceof File ? ((File) file).getName() : "";
	}

	class FileDropper extends DropTargetAdapter {
		public void drop(DropTargetDropEvent e) {
			TreePath path = getPathForLocation(e.getLocation().x, e.getLocation().y);
			// A drop outside any row is refused.
			if (path == null) {
				e.rejectDrop();
				return;
			}
			File dir = (File) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
			// The drop must be accepted before its data can be read.
			e.acceptDrop(DnDConstants.ACTION_MOVE);
			try {
				Transferable t = e.getTransferable();
				List files;
				// The program's own FileDrag flavor is read first; otherwise the system's file
				// list flavor is used, as from a file manager.
				if (t.isDataFlavorSupported(FileDrag.FILE_DRAG_DATA_FLAVOR)) {
					files = ((FileDrag) t.getTransferData(FileDrag.FILE_DRAG_DATA_FLAVOR)).getFileList();
				} else {
					files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
				}
				mySortScreen.myMoveManager.move((File[]) files.toArray(new File[files.size()]), dir);
				e.dropComplete(true);
			} catch (Exception ex) {
				// Any exception while reading the data or moving ends the drop as failed.
				e.dropComplete(false);
			}
		}
	}
}
