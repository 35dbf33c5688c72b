/*
 * Immutable pair of a number and a caption. getId and getValue both return value, so callers may
 * use either one.
 */
package com.dalbetor.calendar.model;

/**
 * A numbered choice (month, year, day or calendar type) with its title; value and id are one value.
 */
public class CalendarItem
{
	private int value;
	private String title;

	public CalendarItem(int value, String title)
	{
		this.value = value;
		this.title = title;
	}

	public int getValue()
	{
		return value;
	}

	public int getId()
	{
		return value;
	}

	public String getTitle()
	{
		return title;
	}
}
