/*
 * CustomDialog's bar buttons call this with the dialog id and the tapped button's view id.
 */
package com.dalbetor.calendar.listener;

/**
 * Delivers an action id with the position or dialog id it came from.
 */
public interface ActionCallback
{
	void onAction(int position, int actionId);
}
