/*
 * Builds a fresh popup menu from the note menu resource on each click, anchored on the fragment's
 * add-note button. The chosen item goes to a NoteMenuItemListener, which reaches the fragment
 * through this listener.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class NoteMenuListener implements View.OnClickListener {

	final NoteListFragment fragment;

	NoteMenuListener(final NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		final PopupMenuBuilder popupMenu = new PopupMenuBuilder(fragment.activity, fragment.btnAddNote);
		popupMenu.inflate(R.menu.note_item);
		popupMenu.setOnMenuItemClickListener(new NoteMenuItemListener(this));
		popupMenu.show();
	}
}
