/*
 * Moves the activity's pager to the page that MainActivity.menuPage maps a drawer position to,
 * shifted by pageOffset.
 */
package com.dalbetor.calendar.activity;

class PageSwitchTask implements Runnable {
    final DrawerItemClickListener owner;
    private final int position;

    PageSwitchTask(DrawerItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        final int pageWithOffset = MainActivity.menuPage(owner.activity, position) + owner.activity.pageOffset;
        // Skips the move when no pager has been created yet.
        if (owner.activity.pager != null) {
            owner.activity.pager.setCurrentItem(pageWithOffset);
        }
    }
}
