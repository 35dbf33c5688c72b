/*
 * Immutable result row holding a place's name, address and coordinates exactly as passed to the
 * constructor.
 */
package com.dalbetor.calendar.model;

/**
 * A nearby-search result; the address is the place's vicinity.
 */
public class PlaceItem
{
	private String name;
	private String address;
	/**
	 * Latitude and longitude are plain doubles with no range check.
	 */
	private double latitude;
	private double longitude;

	public PlaceItem(String name, String address, double latitude, double longitude)
	{
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}
}
