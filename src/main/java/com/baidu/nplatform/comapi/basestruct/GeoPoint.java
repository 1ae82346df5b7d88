/*
 * Holds a longitude/latitude pair as ints scaled by 1e6. Equality and hashing use both fields, and
 * isValid rejects the unset marker, out-of-range values and the origin.
 */
package com.baidu.nplatform.comapi.basestruct;

/**
 * A point in longitude/latitude, each in degrees x 1e6. A new point holds no position.
 */
public class GeoPoint {

    /**
     * Marks an unset coordinate; its magnitude is above any degree value scaled by 1e6, so isValid
     * rejects a point that still holds it.
     */
    private static final int NONE = Integer.MIN_VALUE;

    private int longitudeE6 = NONE;
    private int latitudeE6 = NONE;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    /** Whether the point holds a position on earth other than (0, 0). */
    public boolean isValid() {
        // Widening to long before Math.abs keeps Integer.MIN_VALUE positive: abs(-2147483648L) is
        // 2147483648, above 180000000, so an unset point fails, while (116400000, 39900000)
        // passes.
        return Math.abs((long) longitudeE6) <= 180000000L && Math.abs((long) latitudeE6) <= 90000000L
                && (longitudeE6 != 0 || latitudeE6 != 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.longitudeE6 == longitudeE6 && p.latitudeE6 == latitudeE6;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal points hash alike; int overflow
        // in the sum only wraps.
        return longitudeE6 * 31 + latitudeE6;
    }

    @Override
    public String toString() {
        return "GeoPoint[" + longitudeE6 + "," + latitudeE6 + "]";
    }
}
