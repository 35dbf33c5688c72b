/*
 * Play-button handler for the agenda's audio. It reads the file path, both buttons and the player
 * from the fragment.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

class PlayFileClickListener implements View.OnClickListener {
	final AgendaFragment owner;

	PlayFileClickListener(AgendaFragment owner) {
		this.owner = owner;
	}

	/**
	 * Starts playback of playingFile only when it is non-empty, and swaps the play button for the
	 * stop button.
	 */
	@Override
	public void onClick(View view) {
		// playingFile must not be null, because equals is called on it.
		if (!owner.playingFile.equals("")) {
			owner.playButton.setVisibility(View.GONE);
			owner.stopButton.setVisibility(View.VISIBLE);
			owner.audioPlayer.play(owner.playingFile);
		}
	}
}
