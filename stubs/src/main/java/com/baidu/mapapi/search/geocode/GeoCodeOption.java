/*
 * Stand-in for the map SDK's geocoding request (the map SDK is not served): an address text and
 * the city to look in.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String address;
    String city;

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }
}
