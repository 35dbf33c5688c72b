/*
 * Immutable holder of a single title string, which getTitle returns unchanged.
 */
package com.dalbetor.calendar.model;

/**
 * A currency header label.
 */
public class CurrencyHeaderItem
{
	private String title;

	public CurrencyHeaderItem(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
