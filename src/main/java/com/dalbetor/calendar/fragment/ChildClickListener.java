/*
 * Child-click listener for the ImportantDaysFragment list that keeps the fragment as owner.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ImportantDaysFragment owner;

    ChildClickListener(ImportantDaysFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
            int childPosition, long id) {
        // Returning false reports the click as unhandled, leaving the list view's default
        // behaviour in place.
        return false;
    }
}
