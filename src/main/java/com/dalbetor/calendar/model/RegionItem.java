/*
 * Adds latitude, longitude and time zone to a LocationItem. The constructor reorders its arguments
 * for the superclass: name becomes the title and regionId becomes the id.
 */
package com.dalbetor.calendar.model;

/**
 * A prayer-time location row, shown by LocationAdapter, with its coordinates and time zone.
 */
public class RegionItem extends LocationItem
{
	private double latitude;
	private double longitude;
	/**
	 * A double, so fractional offsets can be stored.
	 */
	private double timezone;

	public RegionItem(String name, String regionId, String locationText, int icon, int
		selected, double latitude, double longitude, double timezone)
	{
		super(regionId, name, locationText, icon, selected);
		this.latitude = latitude;
		this.longitude = longitude;
		this.timezone = timezone;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public double getTimezone()
	{
		return timezone;
	}
}
