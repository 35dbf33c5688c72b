/*
 * Copies each seek bar progress value into SettingsFragment.volume and mirrors it as text in
 * volumeText; touch start and stop do nothing.
 */
package com.dalbetor.calendar.fragment;

import android.widget.SeekBar;

/**
 * Shows the alarm volume being picked; it is applied on OK.
 */
class VolumeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsFragment owner;

	VolumeSeekBarChangeListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so changes made in code update the field and the text too.
		owner.volume = progress;
		owner.volumeText.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
