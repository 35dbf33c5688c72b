/*
 * Handles a click by calling startNewList on the NoteActivity it was constructed with.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class NoteBackClickListener implements View.OnClickListener {

    final NoteActivity activity;

    NoteBackClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startNewList();
    }

}
