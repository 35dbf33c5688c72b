/*
 * Names the holiday kinds by the integer stored for each; getValue returns that integer, which
 * differs from the ordinal.
 */
package app.calendar.type;

/**
 * The intType of a tblHoliday row. Only types 0 and 6 can be moved to another date by the user
 * (HolidayChildClickListener).
 */
public enum HolidayType {

    /** A public holiday. */
    PUBLIC_HOLIDAY(0),
    /** A public holiday fixed by the Hijri calendar; its date depends on the moon sighting. */
    ISLAMIC_HOLIDAY(6),
    /** Collective leave (cuti bersama) in Indonesia, a replacement holiday elsewhere. */
    LEAVE_HOLIDAY(7),
    /** An important Hijri day that is not a holiday; shown in the Hijri section only. */
    HIJRIYAH_IMPORTANT(8);

    /**
     * No constant here has a value from 1 to 5.
     */
    private final int value;

    HolidayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
