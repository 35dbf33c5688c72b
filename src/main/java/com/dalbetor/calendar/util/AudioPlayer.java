/*
 * Wraps one MediaPlayer at a time. play releases any current player, builds a new one from either
 * a raw resource id or a file path, and starts it; stop releases the player and clears the field.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * Plays one sound at a time: "Assets/<raw resource id>" or a file path.
 */
public class AudioPlayer {

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public AudioPlayer(Activity activity) {
		this.activity = activity;
	}

	public void play(String path) {
		stop();
		if (path.startsWith("Assets/")) {
			// The text after the seven-character prefix must parse as an int, or parseInt throws.
			// For example, "Assets/ 42" trims to 42.
			mediaPlayer = MediaPlayer.create(activity, Integer.parseInt(path.substring(7).trim()));
		} else {
			mediaPlayer = MediaPlayer.create(activity, Uri.fromFile(new File(path)));
		}
		// create returns null when the sound can't be loaded.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Clearing the field makes getState report 0 and turns a second stop into a no-op.
			mediaPlayer = null;
		}
	}

	/**
	 * 1 while playing, otherwise 0.
	 */
	public int getState() {
		return mediaPlayer != null && mediaPlayer.isPlaying() ? 1 : 0;
	}
}
