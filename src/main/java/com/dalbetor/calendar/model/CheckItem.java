/*
 * Holds a list row's title, id and checked state; only checked can change after construction,
 * through setChecked.
 */
package com.dalbetor.calendar.model;

/**
 * A titled on/off row of a check list.
 */
public class CheckItem
{
	private String title;
	/**
	 * A plain boolean, unlike the 1/0 int flags the other row items use.
	 */
	private boolean checked;
	private int id;

	public CheckItem(String title, boolean checked, int id)
	{
		this.title = title;
		this.checked = checked;
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public int getId()
	{
		return id;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
}
