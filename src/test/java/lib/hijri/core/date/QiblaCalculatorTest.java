/*
 * Checks QiblaCalculator's direction for two coordinate pairs, within 0.5, and its distance for
 * one pair, within 30.
 */
package lib.hijri.core.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QiblaCalculatorTest {

    @Test
    public void directionAndDistance() {
        QiblaCalculator qibla = new QiblaCalculator();
        assertEquals(295.2, qibla.getDirection(-6.2, 106.8), 0.5);
        assertEquals(119.0, qibla.getDirection(51.5074, -0.1278), 0.5);
        assertEquals(7915, qibla.getDistance(-6.2, 106.8), 30);
    }
}
