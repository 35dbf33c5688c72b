package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.model.ListItem;

/**
 * Returns false, so the click is not marked as consumed.
 */
class HolidayChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final HolidayFragment holidayPage;
	
	HolidayChildClickListener (final HolidayFragment parentPage) {
		this.holidayPage = parentPage;
	}

	@Override
	public boolean onChildClick(ExpandableListView elvHolidays, View view,
			int groupPosition, int childPosition, long id) {
		
		ListItem item = (ListItem)holidayPage.holidayAdapter.getChild(groupPosition, childPosition);
		// Only children whose icon value is 0 or 6 open the dialog. The page fields are set first
		// so showEditDialog sees this item's values.
		if (item.getIconRes() == 0 || item.getIconRes() == 6) {
			holidayPage.selectedDate = item.getTitle();
			holidayPage.noteText = item.getImageUrl();
			holidayPage.calendarType = item.getPosition();
			holidayPage.sourceIndex = item.getIconRes();
			holidayPage.showEditDialog();
		}
		return false;
	}
		
}
