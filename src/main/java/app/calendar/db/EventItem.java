/*
 * Holds the title that CalendarDatabase.getEvents reads from tblImportant for one important day.
 */
package app.calendar.db;

/**
 * A tblImportant row: an important day that comes back every year.
 */
public class EventItem {

    private final String title;

    EventItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
