/*
 * Forwards every click on the bound view to the note list fragment's showSearchDialog, using the
 * fragment reference fixed at construction.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

/**
 * Click handler that only opens the fragment's search dialog and keeps no state of its own.
 */
class SearchNoteClickListener implements View.OnClickListener {
	
	private final NoteListFragment fragment;

	SearchNoteClickListener(final NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.showSearchDialog();
	}
}
