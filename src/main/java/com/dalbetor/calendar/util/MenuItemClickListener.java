package com.dalbetor.calendar.util;

import android.widget.PopupMenu;

/**
 * Answers a PopupMenuBuilder item through onMenuItemClick(MenuItem).
 */
public interface MenuItemClickListener extends PopupMenu.OnMenuItemClickListener {
}
