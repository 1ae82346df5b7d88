/*
 * Stand-in for the map SDK's place (the map SDK is not served): one entry of the place data.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    /** Null for an entry that names a region rather than a place. */
    public LatLng location;
}
