/*
 * Callback that delivers a single integer index to its listener.
 */
package com.dalbetor.calendar.listener;

public interface IndexCallback
{
	void onIndex(int index);
}
