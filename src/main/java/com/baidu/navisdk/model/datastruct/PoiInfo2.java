package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A POI found by a search.
 */
public class PoiInfo2 {
    public String uid;
    public String name;
    public String address;
    public GeoPoint location;
    /** Distance from the search center, as shown to the user. */
    public String distanceText;

    @Override
    public String toString() {
        // distanceText is left out; location prints through GeoPoint's own toString.
        return "PoiInfo2[" + uid + ", " + name + ", " + address + ", " + location + "]";
    }
}
