/*
 * Holds one colour option for a picker list. Only checked is mutable, so a list can move the mark
 * from item to item.
 */
package com.dalbetor.calendar.model;

/**
 * A colour choice: id, colour index, label (never null) and checked flag (1 = current).
 */
public class ColorItem
{
	private int id;
	private int colorIndex;
	private String label;
	/**
	 * An int rather than a boolean; ThemeItemClickListener writes 1 or 0 into it.
	 */
	private int checked;

	public ColorItem(int id, int colorIndex, String label, int checked)
	{
		this.id = id;
		this.colorIndex = colorIndex;
		this.label = label;
		this.checked = checked;
	}

	public ColorItem(int id, int colorIndex)
	{
		// Short form for unlabelled entries: label becomes the empty string and checked starts at
		// 0.
		this(id, colorIndex, "", 0);
	}

	public int getId()
	{
		return id;
	}

	public int getColorIndex()
	{
		return colorIndex;
	}

	public String getLabel()
	{
		return label;
	}

	public int getChecked()
	{
		return checked;
	}

	public void setChecked(int checked)
	{
		this.checked = checked;
	}
}
