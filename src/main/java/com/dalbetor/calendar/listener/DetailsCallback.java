package com.dalbetor.calendar.listener;

/**
 * Delivers four strings in one call, in this fixed positional order.
 */
public interface DetailsCallback
{
	void onDetails(String title, String description, String message, String imageUrl);
}
