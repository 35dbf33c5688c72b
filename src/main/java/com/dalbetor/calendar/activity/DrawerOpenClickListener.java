/*
 * Holds the drawer view given at construction and opens it through the owner's drawerLayout on
 * every click, whichever view was clicked.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

// A toolbar button of the main screen opening its drawer: the title the menu, month and year the
// month/year lists.
class DrawerOpenClickListener implements View.OnClickListener {
    final MainActivity owner;
    private final View drawer;

    DrawerOpenClickListener(MainActivity owner, View drawer) {
        this.owner = owner;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        owner.drawerLayout.openDrawer(drawer);
    }
}
