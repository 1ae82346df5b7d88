package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A node of a route plan: its point, where it came from (mFrom), name, description, node type
 * and POI uid.
 */
public class RoutePlanNode {

    public GeoPoint mGeoPoint;
    public int mFrom;
    public String mName;
    public String mDescription;
    public int mNodeType;
    public String mUID;

    public RoutePlanNode() {
    }

    public RoutePlanNode(GeoPoint geoPoint, int from, String name, String description) {
        mGeoPoint = geoPoint;
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public void setUID(String uid) {
        mUID = uid;
    }

    /** True when the node has a valid point. */
    public boolean isNodeSettedData() {
        return mGeoPoint != null && mGeoPoint.isValid();
    }

    @Override
    public String toString() {
        return "RoutePlanNode{" + mName + ", " + mGeoPoint + ", from=" + mFrom + ", uid=" + mUID + "}";
    }
}
