/*
 * Mutable model for one list row: title, subtitle, description, image URL, icon resource and
 * position, each with a getter and setter.
 */
package com.dalbetor.calendar.model;

public class ListItem
{
	private String title;
	private String subtitle;
	private String description;
	private String imageUrl;
	private int position;
	private int iconRes;

	/**
	 * The iconRes argument comes before position, so callers must pass them in that order; since
	 * both are int, swapping them still compiles.
	 */
	public ListItem(String title, String subtitle, String description, String imageUrl, int
		iconRes, int position)
	{
		setTitle(title);
		setSubtitle(subtitle);
		setDescription(description);
		setImageUrl(imageUrl);
		setIconRes(iconRes);
		setPosition(position);
	}

	public String getTitle()
	{
		return title;
	}

	public void setIconRes(int iconRes)
	{
		this.iconRes = iconRes;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getIconRes()
	{
		return iconRes;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public int getPosition()
	{
		return position;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}
}
