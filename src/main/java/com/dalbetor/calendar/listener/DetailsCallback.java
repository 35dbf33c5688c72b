/*
 * Callback receiving a place's latitude, longitude, place id and address strings.
 */
package com.dalbetor.calendar.listener;

public interface DetailsCallback
{
	void onDetails(String latitude, String longitude, String placeId, String address);
}
