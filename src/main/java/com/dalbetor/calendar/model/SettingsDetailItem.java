/*
 * Describes one settings row; SettingsChildClickListener casts adapter children to this type and
 * switches on getId to pick a dialog.
 */
package com.dalbetor.calendar.model;

/**
 * A settings row: its dialog id, title, description, icon and, for the theme row, the theme index.
 */
public class SettingsDetailItem
{
	/**
	 * Values such as 101 or 402 are the ones that click switch recognises; any other id opens no
	 * dialog.
	 */
	private int id;
	private String title;
	private String description;
	private int icon;
	/**
	 * The only mutable field, changed through setThemeIndex; rows other than the theme row carry
	 * whatever value was passed in.
	 */
	private int themeIndex;

	public SettingsDetailItem(int id, String title, String description, int icon, int themeIndex)
	{
		this.id = id;
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.themeIndex = themeIndex;
	}

	public int getId()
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

	public int getThemeIndex()
	{
		return themeIndex;
	}

	public void setThemeIndex(int themeIndex)
	{
		this.themeIndex = themeIndex;
	}
}
