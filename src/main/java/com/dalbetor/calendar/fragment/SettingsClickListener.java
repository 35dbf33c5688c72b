/*
 * Starts a location lookup on the qibla fragment by calling its fetchLocation whenever the bound
 * view is clicked.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

/**
 * Opens the qibla location dialog from a GPS fix.
 */
class SettingsClickListener implements View.OnClickListener {
	final QiblaFragment owner;

	SettingsClickListener(QiblaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fetchLocation();
	}
}
