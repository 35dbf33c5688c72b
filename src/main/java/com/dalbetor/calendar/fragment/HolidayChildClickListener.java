package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import app.calendar.type.HolidayType;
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
		// Only public and Islamic holidays (types 0 and 6) open the dialog. The page fields are set
		// first so showEditDialog sees this item's values.
		if (item.getIconRes() == HolidayType.PUBLIC_HOLIDAY.getValue()
				|| item.getIconRes() == HolidayType.ISLAMIC_HOLIDAY.getValue()) {
			holidayPage.selectedDate = item.getTitle();
			holidayPage.info = item.getImageUrl();
			holidayPage.nameId = item.getPosition();
			holidayPage.holidayType = item.getIconRes();
			holidayPage.showEditDialog();
		}
		return false;
	}
		
}
