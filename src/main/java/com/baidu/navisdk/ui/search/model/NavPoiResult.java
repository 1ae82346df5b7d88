package com.baidu.navisdk.ui.search.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A place picked on the map or found by search.
 */
public class NavPoiResult {
    /**
     * Fields start null; nothing here sets or checks them.
     */
    public GeoPoint geoPoint;
    public String name;
    public String uid;
}
