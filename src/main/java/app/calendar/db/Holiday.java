/*
 * Immutable holiday record that only app.calendar.db code can create; callers turn getNameResId
 * into text as a resource id.
 */
package app.calendar.db;

/**
 * A tblHoliday row. The name is a string resource id.
 */
public class Holiday {

    private final String date;
    private final int nameResId;
    /**
     * Compared against HolidayType.getValue, not the enum's ordinal: ISLAMIC_HOLIDAY is 6 here but
     * has ordinal 1.
     */
    private final int type;
    private final String info;
    private final int country;

    Holiday(String date, int nameResId, int type, String info, int country) {
        this.date = date;
        this.nameResId = nameResId;
        this.type = type;
        this.info = info;
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public int getRegionCode() {
        return country;
    }
}
