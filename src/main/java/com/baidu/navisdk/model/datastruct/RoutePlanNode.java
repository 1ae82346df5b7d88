package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A point of a route plan (start, via or end) with where it came from.
 */
public class RoutePlanNode {

    private GeoPoint geoPoint;
    private int from;
    private String name;
    private String uid;

    public RoutePlanNode() {
    }

    public RoutePlanNode(GeoPoint geoPoint, int from, String name, String uid) {
        this.geoPoint = geoPoint;
        this.from = from;
        this.name = name;
        this.uid = uid;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getName() {
        return name;
    }
}
