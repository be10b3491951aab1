/*
 * Moves files into a folder and records each call as one edit in an UndoManager, so undo moves the
 * files back and redo moves them again. Callers such as the directory tree call move, and the undo
 * and redo actions of SortScreen are enabled from the manager's state.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;

import org.belnobex.lib.playlist.Scroller;

/**
 * Moves files into folders, each move one undoable edit.
 */
public class MoveManager {

	UndoManager myUndoManager = new UndoManager();
	private SortScreen mySortScreen;

	MoveManager(SortScreen ss) {
		mySortScreen = ss;
	}

	/** Moves the files into the folder; files that cannot be moved stay and are reported. */
	public void move(File[] files, File dir) {
		File[] targets = new File[files.length];
		for (int i = 0; i < files.length; i++) {
			// Each target keeps the file's own name in the new folder.
			targets[i] = new File(dir, files[i].getName());
		}
		// The edit records what actually moved: failed entries have a null target, so undo and
		// redo skip them.
		myUndoManager.addEdit(new MoveEdit(files, moveAll(files, targets)));
		updateUndoRedoButtons();
	}

	/** Moves each file to its target; gives the targets, null where a move failed. */
	private File[] moveAll(File[] from, File[] to) {
		File[] rtnMe = new File[from.length];
		String failed = "";
		for (int i = 0; i < from.length; i++) {
			if (from[i] == null || to[i] == null) {
				continue;
			}
			try {
				// Without options Files.move fails when the target already exists, so no file is
				// overwritten.
				Files.move(from[i].toPath(), to[i].toPath());
				rtnMe[i] = to[i];
			} catch (IOException ex) {
				failed += "\n" + ex;
			}
		}
		if (failed.length() > 0) {
			// All failures are shown together in one message.
			JOptionPane.showMessageDialog(mySortScreen, failed);
		}
		return rtnMe;
	}

	void updateUndoRedoButtons() {
		mySortScreen.myActions.getAction("edit", "undo").setEnabled(myUndoManager.canUndo());
		mySortScreen.myActions.getAction("edit", "redo").setEnabled(myUndoManager.canRedo());
	}

	class MoveEdit extends AbstractUndoableEdit {
		private File[] myFrom;
		private File[] myTo;

		MoveEdit(File[] from, File[] to) {
			myFrom = from;
			myTo = to;
		}

		public void undo() {
			// The super call throws when the edit cannot be undone now, before any file moves.
			super.undo();
			moveAll(myTo, myFrom);
			// Reloading at the current scroller value lets the list show the files that were moved
			// back.
			Scroller.gblScroller.reloadScroller(Scroller.gblScroller.getValue());
		}

		public void redo() {
			super.redo();
			moveAll(myFrom, myTo);
			Scroller.gblScroller.reloadScroller(Scroller.gblScroller.getValue());
		}
	}
}
