/*
 * Click listener for a row's edit button; it passes the position fixed at creation and
 * R.id.btnEditList to the ChecklistAdapter's onItemAction.
 */
package com.dalbetor.calendar.adapter;

import android.view.View;

import com.dalbetor.hijri.calendar.R;

class NoteEditClickListener implements View.OnClickListener {
    final ChecklistAdapter adapter;
    private final int position;

    NoteEditClickListener(ChecklistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemAction(position, R.id.btnEditList);
    }
}
