/*
 * Stand-in for the map platform's coordinate conversion. Every geographic type is projected with
 * the spherical Mercator formula; the few hundred metres between the datums are not modelled, so
 * distances between two points of the same type come out right.
 */
package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.Point;

public class CoordinateUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    public static Point bd09llTobd09mc(double lng, double lat) {
        return mercator(lng, lat);
    }

    public static Point gcj02Tobd09mc(double lng, double lat) {
        return mercator(lng, lat);
    }

    public static Point wgs84Tobd09mc(double lng, double lat) {
        return mercator(lng, lat);
    }

    private static Point mercator(double lng, double lat) {
        double x = Math.toRadians(lng) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
        return new Point(x, y);
    }
}
