/*
 * Callback that delivers one text string to its listener.
 */
package com.dalbetor.calendar.listener;

public interface TextCallback
{
	void onText(String text);
}
