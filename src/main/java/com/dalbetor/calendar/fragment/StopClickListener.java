/*
 * Resets the qibla fragment's compass controls on click: play shows, stop hides, both containers
 * hide, and the sensor listener is unregistered.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

/**
 * Stops the compass: undoes what PlayClickListener shows and unregisters the sensor listener.
 */
class StopClickListener implements View.OnClickListener {
	final QiblaFragment owner;

	StopClickListener(QiblaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.playButton.setVisibility(View.VISIBLE);
		owner.stopButton.setVisibility(View.GONE);
		// sensorManager may be null, and then only the views change.
		if (owner.sensorManager != null) {
			owner.sensorManager.unregisterListener(owner.sensorListener);
		}
		owner.bottomContainer.setVisibility(View.GONE);
		owner.topContainer.setVisibility(View.GONE);
	}
}
