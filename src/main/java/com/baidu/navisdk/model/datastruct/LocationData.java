/*
 * Mutable record of one location fix. toGeoPoint converts its degree coordinates into the integer
 * micro-degree form that GeoPoint holds.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 定位点：经纬度、速度、方向、精度、定位时间（毫秒）与定位类型。
 */
public class LocationData {
    public double longitude;
    public double latitude;
    public float speed;
    /** GPS bearing in degrees. */
    public float bearing;
    /** Heading in degrees that the navigation uses. */
    public float direction;
    public float accuracy;
    public long time;
    public int locType;

    /** The point in 1e-6 degrees. */
    public GeoPoint toGeoPoint() {
        GeoPoint point = new GeoPoint();
        // Rounds instead of truncating: 116.4 may be 116399999.99… as a double, so rounding gives
        // 116400000 where a plain cast could give 116399999.
        point.setLongitudeE6((int) Math.round(longitude * 1e6));
        point.setLatitudeE6((int) Math.round(latitude * 1e6));
        return point;
    }

    @Override
    public String toString() {
        return "LocationData{" + longitude + "," + latitude + ", speed=" + speed + ", direction="
                + direction + ", accuracy=" + accuracy + ", time=" + time + ", locType=" + locType
                + "}";
    }
}
