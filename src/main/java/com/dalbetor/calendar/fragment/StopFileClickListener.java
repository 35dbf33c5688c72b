/*
 * Handles the agenda fragment's stop button by swapping it back for play and stopping the
 * fragment's AudioPlayer while it plays.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

class StopFileClickListener implements View.OnClickListener {
	final AgendaFragment owner;

	StopFileClickListener(AgendaFragment owner) {
		this.owner = owner;
	}

	/**
	 * The buttons are reset even when nothing is loaded. The player is stopped only if a file is
	 * set and getState() reports 1.
	 */
	@Override
	public void onClick(View view) {
		owner.playButton.setVisibility(View.VISIBLE);
		owner.stopButton.setVisibility(View.GONE);
		// playingFile must be non-null here; when it is empty, the player is not touched.
		if (!owner.playingFile.equals("")) {
			if (owner.audioPlayer.getState() == 1) {
				owner.audioPlayer.stop();
			}
		}
	}
}
