/*
 * Immutable pair of header text and colour, both fixed at construction and read through getters.
 */
package com.dalbetor.calendar.model;

/**
 * A week-day header label and its colour value (not a resource id).
 */
public class DayItem
{
	private String text;
	private int color;

	public DayItem(String text, int color)
	{
		this.text = text;
		this.color = color;
	}

	public String getText()
	{
		return text;
	}

	public int getColor()
	{
		return color;
	}
}
