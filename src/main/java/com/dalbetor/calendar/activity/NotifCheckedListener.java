/*
 * Saves the notification checkbox state for the owner's section as 1 or 0 in the shared
 * preferences and sets PraytimeNotifActivity.refreshNeeded.
 */
package com.dalbetor.calendar.activity;

import android.widget.CompoundButton;

class NotifCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ToneSettingsFragment owner;

    NotifCheckedListener(ToneSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PraytimeNotifActivity.preferences.setNotifEnable(owner.sectionIndex, isChecked ? 1 : 0);
        PraytimeNotifActivity.refreshNeeded = true;

    }
}
