/*
 * Mutable checklist row made of text and two ints. The extra getters are aliases over those same
 * two fields.
 */
package com.dalbetor.calendar.model;

/**
 * A checklist row; color is also read as level, and type (1 = done) as checked and done.
 */
public class NoteItem
{
	private String text;
	private int color;
	private int type;

	public NoteItem(String text, int color, int type)
	{
		this.text = text;
		this.color = color;
		this.type = type;
	}

	public String getText()
	{
		return text;
	}

	public int getColor()
	{
		return color;
	}

	public int getLevel()
	{
		return color;
	}

	public int getType()
	{
		return type;
	}

	public int getChecked()
	{
		return type;
	}

	public int getDone()
	{
		return type;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	/**
	 * Writes type, so getType, getChecked and getDone change together. For example, setChecked(1)
	 * makes all three return 1.
	 */
	public void setChecked(int type)
	{
		this.type = type;
	}
}
