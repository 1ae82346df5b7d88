package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A searched place as the search lists show it.
 */
public class PoiInfo2 {

    public GeoPoint location;
    public String name;
    public String address;
    /** The distance from the user, ready to show ("距离300米"). */
    public String distanceText;
    public String uid;
}
