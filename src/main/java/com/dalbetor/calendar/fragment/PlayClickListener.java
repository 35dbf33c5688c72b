/*
 * Starts the Qibla compass on a click. It swaps the play button for the stop button, creates the
 * sensor listener and sensor manager on the fragment and then registers the listener, since
 * registration does nothing while the manager is null. Last, it refreshes the Qibla figures and
 * shows both info containers.
 */
package com.dalbetor.calendar.fragment;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
	
	private final QiblaFragment fragment;

	PlayClickListener(final QiblaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.playButton.setVisibility(View.GONE);
		fragment.stopButton.setVisibility(View.VISIBLE);
		fragment.sensorListener = new CompassSensorListener(fragment);
		fragment.sensorManager = (SensorManager) fragment.activity.getSystemService(
				Context.SENSOR_SERVICE);
		fragment.registerSensorListener();
		fragment.updateQiblaView();
		fragment.bottomContainer.setVisibility(View.VISIBLE);
		fragment.topContainer.setVisibility(View.VISIBLE);
	}
}
