/*
 * Mutable file browser row, filled through setters after the default constructor. Fields never set
 * stay null or 0.
 */
package com.dalbetor.calendar.model;

/**
 * A file or folder row (type 0 folder, 1 file, 2 parent link); name and title are one value, as are
 * path and full path.
 */
public class FileItem
{
	private String name;
	private String path;
	private int icon;
	/**
	 * Until setType is called, type is 0, which is the folder value.
	 */
	private int type;

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return name;
	}

	public String getPath()
	{
		return path;
	}

	public String getFullPath()
	{
		return path;
	}

	public int getIcon()
	{
		return icon;
	}

	public int getType()
	{
		return type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * setTitle writes the same field as setName, so the last call of either one wins.
	 */
	public void setTitle(String name)
	{
		this.name = name;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
