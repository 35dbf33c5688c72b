/*
 * Applies a month picked from the drawer after the delay. If it differs from displayMonth, it
 * saves it to the activity and preferences, relabels the button, resets the expanded group to 0
 * and rebuilds the pager.
 */
package com.dalbetor.calendar.activity;

class MonthSelectTask implements Runnable {
    final MonthItemClickListener owner;
    private final int month;

    MonthSelectTask(MonthItemClickListener owner, int month) {
        this.owner = owner;
        this.month = month;
    }

    @Override
    public void run() {
        // Re-picking the month already shown changes nothing.
        if (month != owner.owner.displayMonth) {
            owner.owner.displayMonth = month;
            owner.owner.preferences.setSelectedMonth(owner.owner.displayMonth);
            // The label is read back after saving, so it follows setSelectedMonth.
            owner.owner.monthLabel = owner.owner.preferences.getMonthName();
            owner.owner.monthButton.setText(owner.owner.monthLabel);
            owner.owner.setExpandedGroup(0);
            owner.owner.refreshPager();
        }
    }
}
