/*
 * Maps a chosen agenda popup item to a notification dialog mode on the AgendaFragment reached
 * through the click listener's owner.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class AgendaMenuItemListener implements MenuItemClickListener {
	final AgendaMenuClickListener owner;

	AgendaMenuItemListener(AgendaMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		// Reminder opens mode 0 and time opens mode 1; any other id does nothing but is still
		// reported as handled.
		if (itemId == R.id.action_reminder) {
			owner.owner.showNotificationDialog(0);
		} else if (itemId == R.id.action_time) {
			owner.owner.showNotificationDialog(1);
		}
		return true;
	}
}
