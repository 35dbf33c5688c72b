/*
 * Handles the add-note popup menu. A text or list item sets the fragment's path and file to "new"
 * and its type to "text" or "list", then opens the note editor, so the three fields are set before
 * that call. Other ids change nothing, and the click always counts as handled.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class NoteMenuItemListener implements MenuItemClickListener {

	private final NoteMenuListener listener;

	NoteMenuItemListener(final NoteMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_note_text) {
			listener.fragment.path = "new";
			listener.fragment.type = "text";
			listener.fragment.file = "new";
			listener.fragment.openNoteEditor();
		}
		else if (itemId == R.id.action_note_list) {
			listener.fragment.path = "new";
			listener.fragment.file = "new";
			listener.fragment.type = "list";
			listener.fragment.openNoteEditor();
		}
		return true;
	}
}
