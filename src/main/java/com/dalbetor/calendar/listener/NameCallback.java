/*
 * Callback that delivers one name string to its listener.
 */
package com.dalbetor.calendar.listener;

public interface NameCallback
{
	void onName(String name);
}
