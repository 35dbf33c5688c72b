/*
 * Immutable holder for a navigation drawer row; the four values are stored as passed and only read
 * afterwards.
 */
package com.dalbetor.calendar.model;

/**
 * A drawer menu entry: page id, title, icon and button drawable.
 */
public class DrawerItem
{
	private int id;
	private String title;
	private int icon;
	/**
	 * Kept apart from icon, so a row can carry two drawables.
	 */
	private int button;

	public DrawerItem(int id, String title, int icon, int button)
	{
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.button = button;
	}

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public int getIcon()
	{
		return icon;
	}

	public int getButton()
	{
		return button;
	}
}
