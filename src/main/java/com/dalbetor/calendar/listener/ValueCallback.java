/*
 * Callback that delivers one value string to its listener.
 */
package com.dalbetor.calendar.listener;

public interface ValueCallback
{
	void onValue(String value);
}
