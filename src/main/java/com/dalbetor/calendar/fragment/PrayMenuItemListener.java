/*
 * Maps the location popup menu's items onto the prayer-time fragment: GPS detection, the city list
 * dialog or the address search dialog. Any other id is ignored, and the click is still reported as
 * handled.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class PrayMenuItemListener implements MenuItemClickListener {

	private final PrayMenuListener listener;

	PrayMenuItemListener(final PrayMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_pray_gps)
			listener.fragment.detectLocation();
		else if (itemId == R.id.action_pray_city)
			listener.fragment.showLocationListDialog();
		else if (itemId == R.id.action_pray_address)
			listener.fragment.showSearchDialog();
		return true;
	}
}
