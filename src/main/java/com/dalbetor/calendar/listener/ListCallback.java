/*
 * Callback that hands an untyped ArrayList of items to its listener.
 */
package com.dalbetor.calendar.listener;

import java.util.ArrayList;

public interface ListCallback
{
	void onItems(ArrayList items);
}
