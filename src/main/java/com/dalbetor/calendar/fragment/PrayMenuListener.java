/*
 * Shows the location popup menu, anchored on the fragment's location button, on every click of
 * that button. Item choices go to a PrayMenuItemListener, which holds this listener to reach the
 * fragment.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class PrayMenuListener implements View.OnClickListener {

	final PraytimeFragment fragment;

	PrayMenuListener(PraytimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PopupMenuBuilder popupMenu = new PopupMenuBuilder(fragment.mainActivity, fragment.locationButton);
		popupMenu.inflate(R.menu.pray_item);
		popupMenu.setOnMenuItemClickListener(new PrayMenuItemListener(this));
		popupMenu.show();
	}
}
