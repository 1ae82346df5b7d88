/*
 * Stand-in for the map SDK's geocoding answer (the map SDK is not served): the position of the
 * place that best matches the address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    GeoCodeResult(ERRORNO error, LatLng location) {
        this.error = error;
        this.location = location;
    }

    /** Null unless error is NO_ERROR. */
    public LatLng getLocation() {
        return location;
    }
}
