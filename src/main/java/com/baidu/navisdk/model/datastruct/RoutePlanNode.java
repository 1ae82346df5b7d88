package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A node of a route plan: where it is, where it came from, its name and description.
 */
public class RoutePlanNode {
    public GeoPoint mGeoPoint;
    public int mFrom;
    public String mName;
    public String mDescription;

    public RoutePlanNode(GeoPoint geoPoint, int from, String name, String description) {
        mGeoPoint = geoPoint;
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public GeoPoint getGeoPoint() {
        return mGeoPoint;
    }
}
