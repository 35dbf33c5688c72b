/*
 * Spherical math on coordinates given in degrees. Both methods convert the input to radians and
 * measure against the fixed Kaaba coordinates, one returning the initial bearing and the other a
 * haversine distance.
 */
package lib.hijri.core.date;

/**
 * Direction and great-circle distance from a place to the Kaaba.
 */
public class QiblaCalculator {

    private static final double KAABA_LATITUDE = Math.toRadians(21.4225);
    private static final double KAABA_LONGITUDE = Math.toRadians(39.8262);

    public QiblaCalculator() {
    }

    // Degrees clockwise from true north, 0 to 360.
    public float getDirection(double latitude, double longitude) {
        double lat = Math.toRadians(latitude);
        double dLon = KAABA_LONGITUDE - Math.toRadians(longitude);
        // atan2 gives an angle from -180 to 180 degrees.
        double angle = Math.toDegrees(Math.atan2(Math.sin(dLon), Math.cos(lat) * Math.tan(KAABA_LATITUDE)
                - Math.sin(lat) * Math.cos(dLon)));
        // Adding 360 and taking the remainder maps the angle into 0 up to 360: -60 becomes 300,
        // and 45 stays 45.
        return (float) ((angle + 360) % 360);
    }

    // Kilometres along the great circle (haversine, mean earth radius 6371 km).
    public double getDistance(double latitude, double longitude) {
        double lat = Math.toRadians(latitude);
        double h = Math.pow(Math.sin((KAABA_LATITUDE - lat) / 2), 2) + Math.cos(lat) * Math.cos(KAABA_LATITUDE)
                * Math.pow(Math.sin((KAABA_LONGITUDE - Math.toRadians(longitude)) / 2), 2);
        // h runs from 0 at the Kaaba to 1 at its antipode, so the result runs from 0 to about
        // 20015 km, which is pi times 6371.
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
