package com.baidu.navisdk.util.common;

import android.os.Bundle;

/**
 * Coordinate maths: spherical Mercator meters to longitude/latitude and distances.
 * Converted points go into a Bundle as "LLx" (longitude) and "LLy" (latitude), in degrees x 1e6.
 */
public class CoordinateUtils {

    /** Earth radius of the Mercator projection, in meters. */
    private static final double EARTH_RADIUS = 6378137.0;

    /** Converts Mercator meters to longitude/latitude x 1e6. */
    public static Bundle convertMcToLL(int x, int y) {
        // x = 20037508 (pi times the radius) gives 180 degrees, stored as 180000000.
        double lon = Math.toDegrees(x / EARTH_RADIUS);
        // Inverse Mercator: y = 0 gives latitude 0.
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        Bundle bundle = new Bundle();
        bundle.putInt("LLx", (int) Math.round(lon * 1e6));
        bundle.putInt("LLy", (int) Math.round(lat * 1e6));
        return bundle;
    }

    /** Same as {@link #convertMcToLL(int, int)}: map coordinates to longitude/latitude. */
    public static Bundle convertToLL(int x, int y) {
        return convertMcToLL(x, y);
    }

    /**
     * Distance in meters between two points. Points within degree range (|x| <= 180,
     * |y| <= 90) are taken as longitude/latitude (great circle); others as Mercator meters,
     * whose straight-line distance is scaled back to ground meters at their mean latitude.
     */
    public static double getDistance(double x1, double y1, double x2, double y2) {
        // Mercator points within 180 m and 90 m of the origin also take this branch.
        if (Math.abs(x1) <= 180 && Math.abs(x2) <= 180 && Math.abs(y1) <= 90 && Math.abs(y2) <= 90) {
            double lat1 = Math.toRadians(y1);
            double lat2 = Math.toRadians(y2);
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(x2 - x1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            // min(1, ...) keeps rounding from pushing asin out of range. One degree of longitude
            // on the equator gives about 111,319 m.
            return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
        }
        double meanLat = 2 * Math.atan(Math.exp((y1 + y2) / 2 / EARTH_RADIUS)) - Math.PI / 2;
        // The cosine of the mean latitude turns projected meters into ground meters; near y = 0
        // the factor is 1.
        return Math.hypot(x2 - x1, y2 - y1) * Math.cos(meanLat);
    }
}
