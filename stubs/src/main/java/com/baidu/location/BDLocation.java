/*
 * Stand-in for the map SDK's position (the map SDK is not served): a device position, with the
 * address the device's geocoder gives for it when the client asked for one.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The position's address, or null when none was asked for or none is known. */
    public String getAddrStr() {
        return addrStr;
    }
}
