package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A point of a route plan: start, via point or destination.
 */
public class RoutePlanNode {

    public GeoPoint mGeoPoint;
    /** Where the node came from (e.g. 1 map point, 2 special node, 3 own location). */
    public int mFrom;
    public String mName;
    public String mDescription;
    /** Kind of node (1 via point, 3 own location). */
    public int mNodeType;
    public String mUID;
    /** District of the node, 0 when unknown. */
    public int mDistrictID;

    /**
     * mNodeType, mUID and mDistrictID stay 0 or null until they are set.
     */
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
        // Needs both a point and that point's own validity check; a node with only a uid fails
        // here.
        return mGeoPoint != null && mGeoPoint.isValid();
    }

    @Override
    public String toString() {
        return "RoutePlanNode[" + mName + ", " + mGeoPoint + ", from=" + mFrom + ", type=" + mNodeType + ", uid=" + mUID + "]";
    }
}
