/*
 * Opens the extension popup menu, anchored on the fragment's extension button, on each click of
 * that button. Item clicks go to an ExtMenuItemListener, which reaches the fragment through this
 * object.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class ExtMenuListener implements View.OnClickListener {

	final PraytimeFragment fragment;

	ExtMenuListener(PraytimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PopupMenuBuilder popupMenu = new PopupMenuBuilder(fragment.mainActivity,fragment.extensionButton);
		popupMenu.inflate(R.menu.ext_item);
		popupMenu.setOnMenuItemClickListener(new ExtMenuItemListener(this));
		popupMenu.show();
	}
}
