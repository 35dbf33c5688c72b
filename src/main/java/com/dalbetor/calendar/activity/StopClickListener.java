/*
 * Shows Play and hides Stop. The owner's AudioPlayer is stopped only when a path is selected and
 * the player reports state 1.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final ToneSettingsFragment owner;

    StopClickListener(ToneSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.playButton.setVisibility(View.VISIBLE);
        owner.stopButton.setVisibility(View.GONE);
        if (!owner.selectedPath.equals(""))
            if (owner.player.getState() == 1) owner.player.stop();
    }
}
