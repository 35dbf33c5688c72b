/*
 * Immutable holder for one agenda row as CalendarDatabase.agenda reads it from a cursor: start
 * time and reminder as stored, then text, icon and color. getTimeTo returns the reminder value.
 */
package app.calendar.db;

/**
 * A tblAgenda row; dates are seconds since the epoch.
 */
public class AgendaEntry {

    private final long date;
    private final long reminder;
    private final String agenda;
    private final int icon;
    private final int color;

    /**
     * Package-private, so entries are created inside the db package.
     */
    AgendaEntry(long date, long reminder, String agenda, int icon, int color) {
        this.date = date;
        this.reminder = reminder;
        this.agenda = agenda;
        this.icon = icon;
        this.color = color;
    }

    public long getDate() {
        return date;
    }

    public long getTimeTo() {
        return reminder;
    }

    public String getAgenda() {
        return agenda;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }
}
