/*
 * Acts as the DragGestureListener of a drag source. The constructor fixes the source, the data to
 * transfer and the source listener. Each recognised gesture reuses those three.
 */
package org.belnobex.jibs.viewer.list;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

/**
 * Starts a copy or move drag of the transferable; a link gesture starts nothing.
 */
public class LinklessDragListener implements DragGestureListener {

	private DragSourceListener myListener;
	private Transferable myTransferable;
	private DragSource myDragSource;

	public LinklessDragListener(DragSourceListener listener, Transferable transferable, DragSource dragSource) {
		myListener = listener;
		myTransferable = transferable;
		myDragSource = dragSource;
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		// This is a bitwise test: copy is 1, move 2 and link 0x40000000, so a link-only action
		// gives 0.
		if ((dge.getDragAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
			// A null cursor lets the drag source pick the default cursor for the action.
			myDragSource.startDrag(dge, null, myTransferable, myListener);
		}
	}
}
