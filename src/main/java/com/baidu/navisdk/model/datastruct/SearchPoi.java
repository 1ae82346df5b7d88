package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A place of a search result.
 */
public class SearchPoi {
    /**
     * There is no constructor: every field starts null and is set one by one.
     */
    public String mName;
    public String mUid;
    public GeoPoint mGuidePoint;
}
