/*
 * Immutable holder of a category's id, name and icon. The constructor stores id and icon
 * separately, exactly as given.
 */
package com.dalbetor.calendar.model;

/**
 * An agenda category: id (the icon number), name and icon.
 */
public class Category
{
	private int id;
	private String name;
	private int icon;

	public Category(int id, String name, int icon)
	{
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getIcon()
	{
		return icon;
	}
}
