/*
 * Stores the spinner position chosen for the "after" interval under the owning fragment's section
 * in the shared preferences, then sets PraytimeNotifActivity.refreshNeeded.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class AfterSelectedListener implements AdapterView.OnItemSelectedListener {
    final ToneSettingsFragment owner;

    AfterSelectedListener(ToneSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PraytimeNotifActivity.refreshNeeded = true;
        // The raw spinner position is stored, and owner.sectionIndex picks which section's setting
        // changes.
        PraytimeNotifActivity.preferences.setIntervalAfter(owner.sectionIndex, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
