/*
 * Row holder for location pickers. Every field except selected is fixed at construction, and
 * RegionItem extends it with coordinates and a time zone.
 */
package com.dalbetor.calendar.model;

/**
 * A country or zone row; id and region id are one value, selected is 1 or 0.
 */
public class LocationItem
{
	/**
	 * A String, so ids must be compared with equals rather than ==.
	 */
	private String id;
	private String title;
	private String description;
	private int icon;
	private int selected;

	public LocationItem(String id, String title, String description, int icon, int selected)
	{
		this.id = id;
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.selected = selected;
	}

	public String getId()
	{
		return id;
	}

	public String getRegionId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public int getIcon()
	{
		return icon;
	}

	/**
	 * Despite the is prefix, this returns the int flag rather than a boolean; compare it with 1.
	 */
	public int isSelected()
	{
		return selected;
	}

	public void setSelected(int selected)
	{
		this.selected = selected;
	}
}
