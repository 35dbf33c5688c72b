/*
 * Plays the owner's selected path through its AudioPlayer and swaps Play for Stop. While no file
 * is selected (empty path), a click does nothing.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final ToneSettingsFragment owner;

    PlayClickListener(ToneSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.selectedPath.equals("")) {
            owner.playButton.setVisibility(View.GONE);
            owner.stopButton.setVisibility(View.VISIBLE);
            owner.player.play(owner.selectedPath);
        }
    }
}
