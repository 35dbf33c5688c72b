/*
 * Passes the clicked position straight to FeatureFragment.openTool and ignores the clicked view
 * and the row id.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final FeatureFragment owner;

    ToolItemClickListener(FeatureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.openTool(position);
    }
}
