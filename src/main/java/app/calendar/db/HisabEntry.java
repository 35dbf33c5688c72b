/*
 * Immutable pair of a Masehi and a Hijri date string; the package-private constructor means only
 * app.calendar.db code can create one.
 */
package app.calendar.db;

/**
 * A tblHisab row: the Gregorian (Masehi) date on which a Hijri month starts.
 */
public class HisabEntry {

    private final String masehi;
    private final String hijri;

    HisabEntry(String masehi, String hijri) {
        this.masehi = masehi;
        this.hijri = hijri;
    }

    public String getMasehi() {
        return masehi;
    }

    public String getHijri() {
        return hijri;
    }
}
