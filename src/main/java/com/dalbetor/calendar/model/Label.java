/*
 * Mutable holder for one text string, set through its constructor.
 */
package com.dalbetor.calendar.model;

public class Label
{
	private String text;

	public Label(String text)
	{
		setText(text);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
