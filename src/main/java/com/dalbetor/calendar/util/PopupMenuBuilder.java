/*
 * Wraps one PopupMenu tied to an anchor view. Callers inflate a menu resource and set the item
 * listener before calling show, because the popup displays whatever items it holds at that moment.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu anchored to a view, loaded from a menu resource.
 */
public class PopupMenuBuilder {

	private final PopupMenu popupMenu;

	public PopupMenuBuilder(Activity activity, View anchor) {
		popupMenu = new PopupMenu(activity, anchor);
	}

	public void inflate(int menuRes) {
		popupMenu.inflate(menuRes);
	}

	public void setOnMenuItemClickListener(MenuItemClickListener listener) {
		popupMenu.setOnMenuItemClickListener(listener);
	}

	public void show() {
		popupMenu.show();
	}
}
