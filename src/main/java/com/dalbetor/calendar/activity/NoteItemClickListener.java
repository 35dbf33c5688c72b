/*
 * Toggles the checked state of a tapped checklist item, marks the note unsaved and redraws the
 * list. Taps are ignored until the activity has a listAdapter.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.NoteItem;

class NoteItemClickListener implements AdapterView.OnItemClickListener {

    final NoteActivity activity;

    NoteItemClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NoteItem item;
        int checked;

        if (activity.listAdapter != null) {
            item = (NoteItem) activity.listAdapter.getItem(position);
            checked = item.getChecked();
            activity.unsaved = true;
            // 0 becomes 1, and any other value becomes 0.
            item.setChecked (checked == 0 ? 1 : 0);
            activity.listAdapter.notifyDataSetChanged();
            activity.noteList.invalidate();
        }
    }
}
