/*
 * Stands in for the host map app's location record (Mercator x/y in longitude/latitude).
 */
package com.baidu.mapframework.api2;

public class LocData implements Cloneable {

    public double longitude;
    public double latitude;

    @Override
    public LocData clone() {
        LocData copy = new LocData();
        copy.longitude = longitude;
        copy.latitude = latitude;
        return copy;
    }
}
