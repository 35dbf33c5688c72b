/*
 * Immutable location record that only app.calendar.db code can create, holding a code, a name,
 * coordinates and a time-zone offset, all returned unchanged by the getters.
 */
package app.calendar.db;

/**
 * A tblLocation row.
 */
public class Place {

    private final String code;
    private final String name;
    private final double latitude;
    private final double longitude;
    /**
     * A double, so an offset that is not a whole number can be held as a fraction.
     */
    private final double timezone;

    Place(String code, String name, double latitude, double longitude, double timezone) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getTimezone() {
        return timezone;
    }
}
