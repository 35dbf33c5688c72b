/*
 * Reads a position once, in the constructor, and keeps it in two fields. No updates are requested,
 * so the values never change afterwards and a fresh fix needs a new tracker.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known fix, from GPS or else the network provider; 0,0 means no fix.
 */
public class LocationTracker {

	private double latitude;
	private double longitude;

	public LocationTracker(Activity activity) {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			// A null from GPS means it has no cached fix, and only then is the network provider
			// asked.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (Exception e) {
			// Without the location permission there is no fix.
			e.printStackTrace();
		}
	}

	/**
	 * Both fields stay 0 when no fix was found, so any nonzero coordinate counts as a fix. A fix
	 * lying exactly at 0,0 reads as none.
	 */
	public boolean canGetLocation() {
		return latitude != 0 || longitude != 0;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * No updates are requested, so there is nothing to stop.
	 */
	public void stopUsingGPS() {
	}
}
