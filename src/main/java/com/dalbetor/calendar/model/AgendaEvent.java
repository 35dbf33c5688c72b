/*
 * Immutable value holder for one agenda row: every field is set in the constructor and only read
 * back through getters.
 */
package com.dalbetor.calendar.model;

/**
 * An agenda row: title, date "y-m-d", time and icon.
 */
public class AgendaEvent
{
	private String title;
	/**
	 * Kept as text; getDate returns it unparsed.
	 */
	private String date;
	private String time;
	private int icon;

	public AgendaEvent(String title, String date, String time, int icon)
	{
		this.title = title;
		this.date = date;
		this.time = time;
		this.icon = icon;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDate()
	{
		return date;
	}

	public String getTime()
	{
		return time;
	}

	public int getIcon()
	{
		return icon;
	}
}
