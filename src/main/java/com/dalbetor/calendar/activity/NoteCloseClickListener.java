/*
 * Handles a click by hiding the list editor of the NoteActivity it was constructed with.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class NoteCloseClickListener implements View.OnClickListener {

    final NoteActivity activity;

    NoteCloseClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideListEditor();
    }
}
