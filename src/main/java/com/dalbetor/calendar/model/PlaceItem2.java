package com.dalbetor.calendar.model;

/**
 * A place-type choice: its caption and the search type(s), e.g. "cafe|bar".
 */
public class PlaceItem2
{
	private String name;
	private String type;

	public PlaceItem2(String name, String type)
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
