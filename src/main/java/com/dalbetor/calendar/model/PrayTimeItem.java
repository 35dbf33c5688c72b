/*
 * Immutable holder of one text value, which getText returns unchanged.
 */
package com.dalbetor.calendar.model;

/**
 * A prayer-time header label.
 */
public class PrayTimeItem
{
	private String text;

	public PrayTimeItem(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
