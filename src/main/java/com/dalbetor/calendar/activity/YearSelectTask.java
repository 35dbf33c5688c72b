package com.dalbetor.calendar.activity;

class YearSelectTask implements Runnable {
    final YearItemClickListener owner;
    private final int year;

    YearSelectTask(YearItemClickListener activity, int year) {
        owner = activity;
        this.year = year;
    }

    @Override
    public void run() {
        // Re-picking the current year is a no-op; a new year is saved and shown on the button
        // before the pages are rebuilt.
        if (year != owner.owner.selectedYear) {
            owner.owner.selectedYear = year;
            owner.owner.preferences.setSelectedYear(owner.owner.selectedYear);
            owner.owner.yearButton.setText(String.valueOf(owner.owner.selectedYear));
            owner.owner.onSettingsChanged();
        }
    }
}
