/*
 * Sends a clicked item of the extension popup menu to the matching action on the prayer-time
 * fragment, which it reaches through the listener that built the menu. Any other id does nothing,
 * and the click is always reported as handled.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class ExtMenuItemListener implements MenuItemClickListener {

	private final ExtMenuListener listener;

	ExtMenuItemListener(final ExtMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_pray_angle)
			listener.fragment.showAngleDialog();
		else if (itemId == R.id.action_pray_add)
			listener.fragment.showMinuteDialog();
		else if (itemId == R.id.action_pray_notif)
			listener.fragment.openNotification();
		return true;
	}
}
