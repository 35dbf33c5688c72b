/*
 * Handles taps in MainActivity's menu drawer and updates the stored and the highlighted selection
 * before the page switch.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.DrawerItem;

// A tap in the menu drawer: Exit (112) finishes the app, any other row becomes the selected menu
// and its page shows once the drawer has closed.
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The drawer closes on every tap, Exit included.
        activity.drawerLayout.closeDrawer(activity.drawerMenuView);
        if (((DrawerItem) parent.getItemAtPosition(position)).getId() == 112) {
            activity.finish();
            return;
        }
        // Saved both in preferences and in the adapter, so the highlighted row matches the stored
        // menu.
        activity.preferences.setSelectedMenu(position);
        activity.drawerAdapter.setSelectedPosition(position);
        activity.drawerAdapter.notifyDataSetChanged();
        // Posted on the drawer layout with a 300 ms delay, so the close begins before
        // PageSwitchTask runs with the position.
        activity.drawerLayout.postDelayed(new PageSwitchTask(this, position), 300L);
    }
}
