/*
 * Immutable pair of a display name and a type string. A value holding several types is kept whole,
 * not split.
 */
package com.dalbetor.calendar.model;

/**
 * A place-type choice: its caption and the search type(s), e.g. "cafe|bar".
 */
public class PlaceTypeItem
{
	private String name;
	private String type;

	public PlaceTypeItem(String name, String type)
	{
		this.name = name;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}
}
