/*
 * Immutable exchange-rate record that only app.calendar.db code can create; code names the
 * currency, and the getters return the stored values unchanged.
 */
package app.calendar.db;

/**
 * A tblRate row: a currency's buy and sell rate at one bank, fetched at a time (ms).
 */
public class Rate {

    private final String code;
    /**
     * Kept as a long because a millisecond count is beyond the int range.
     */
    private final long time;
    private final double buy;
    private final double sell;

    Rate(String code, long time, double buy, double sell) {
        this.code = code;
        this.time = time;
        this.buy = buy;
        this.sell = sell;
    }

    public String getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }

    public double getBuy() {
        return buy;
    }

    public double getSell() {
        return sell;
    }
}
