/*
 * A single-method callback whose implementers receive all three values in one call.
 */
package com.dalbetor.calendar.listener;

/**
 * Delivers the remote version, info text and link.
 */
public interface InfoCallback
{
	void onInfo(int version, String text, String link);
}
