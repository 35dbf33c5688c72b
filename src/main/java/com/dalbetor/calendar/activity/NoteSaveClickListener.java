/*
 * Saves the list editor's text and chosen colour into the note's checklist, then closes the
 * editor. In "new" mode it appends an unchecked item and creates the list if needed; in any other
 * mode it overwrites the item at editPosition. The first save also creates the ChecklistAdapter,
 * binds it to noteList and registers the activity as its listener.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

import com.dalbetor.calendar.adapter.ChecklistAdapter;
import com.dalbetor.calendar.model.NoteItem;

import java.util.ArrayList;

class NoteSaveClickListener implements View.OnClickListener {

    final NoteActivity activity;

    NoteSaveClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String noteText;
        NoteItem item;
        int color;

        noteText = activity.listEditText.getText().toString();

        // The colour is stored as the spinner's position index.
        color = activity.colorSpinner.getSelectedItemPosition();
        if (activity.mode.equals("new")) {
            if (activity.listItems == null) {
                activity.listItems = new ArrayList<NoteItem>();
            }

            activity.listItems.add(new NoteItem(noteText, color, 0));
        } else {
            if (activity.listItems != null) {
                item = (NoteItem) activity.listItems.get(activity.editPosition);
                item.setColor(color);
                item.setText (noteText);
            }
        }

        if (activity.listAdapter == null) {
            activity.listAdapter = new ChecklistAdapter(activity.activity, activity.listItems, true);
            activity.noteList.setAdapter(activity.listAdapter);
            activity.listAdapter.listener = activity;
        }

        activity.unsaved = true;
        activity.hideListEditor();

    }

}
