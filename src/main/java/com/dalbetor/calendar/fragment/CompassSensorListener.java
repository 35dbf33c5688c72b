/*
 * Forwards sensor readings to QiblaFragment.updateCompass, passing only the first value of each
 * event.
 */
package com.dalbetor.calendar.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Passes each orientation reading's heading (degrees from north) to the qibla compass.
 */
class CompassSensorListener implements SensorEventListener {
	final QiblaFragment owner;

	CompassSensorListener(QiblaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only values[0] is read. The other values in the event are ignored.
		owner.updateCompass(event.values[0]);
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
