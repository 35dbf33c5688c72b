/*
 * Runs one fixed-date calculation on each side of the equator and checks each result against
 * reference times, within two minutes per prayer and with the five prayers in strictly rising
 * order.
 */
package app.calendar.date;

import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.Test;

public class PrayerTimeCalculatorTest {

    private static final String[] KEYS = {"SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};

    // Reference times from PyEphem (VSOP87): fajr 20 and isya 18 degrees, asr shadow factor 1,
    // sunset at the centre 0.833 degrees down; no precaution or added minutes.
    private static void check(Map times, String... expected) {
        int last = -1;
        for (int i = 0; i < KEYS.length; i++) {
            int seconds = seconds((String) times.get(KEYS[i]));
            // 120 seconds is the allowed gap. For example, 04:24:37 is 15877 s, so anything from
            // 04:22:37 to 04:26:37 passes.
            assertTrue(KEYS[i] + " " + times.get(KEYS[i]), Math.abs(seconds - seconds(expected[i])) <= 120);
            // last starts at -1, so a Shubuh at any time, 00:00:00 included, passes the order
            // check.
            assertTrue(KEYS[i] + " order", seconds > last);
            last = seconds;
        }
    }

    private static int seconds(String time) {
        String[] part = time.split(":");
        return Integer.parseInt(part[0]) * 3600 + Integer.parseInt(part[1]) * 60 + Integer.parseInt(part[2]);
    }

    @Test
    public void timesNorthAndSouthOfEquator() {
        // Latitude -6.2 in mid-January and 51.5074 on 20 March put one place south and one place
        // north of the equator.
        check(new PrayerTimeCalculator(2024, 1, 15, -6.2, 106.8, 7, 0, 20, 0, 4.5, 0, 0, 1, 18, 10, 0, 0, 0, 0, 0, 0)
                .calculate(), "04:24:37", "12:01:55", "15:26:59", "18:15:15", "19:30:12");
        check(new PrayerTimeCalculator(2024, 3, 20, 51.5074, -0.1278, 0, 0, 20, 0, 4.5, 0, 0, 1, 18, 10, 0, 0, 0, 0, 0, 0)
                .calculate(), "03:54:31", "12:07:49", "15:26:14", "18:14:20", "20:08:24");
    }
}
