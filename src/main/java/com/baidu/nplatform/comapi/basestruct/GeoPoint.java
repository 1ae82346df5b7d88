package com.baidu.nplatform.comapi.basestruct;

/**
 * A point in longitude/latitude x 1e6.
 */
public class GeoPoint {

    private int longitudeE6;
    private int latitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    /** A point is valid when it is not (0, 0) and lies within degree range. */
    public boolean isValid() {
        return (longitudeE6 != 0 || latitudeE6 != 0)
                && Math.abs(longitudeE6) <= 180000000 && Math.abs(latitudeE6) <= 90000000;
    }

    @Override
    public String toString() {
        return "GeoPoint{" + longitudeE6 + "," + latitudeE6 + "}";
    }
}
