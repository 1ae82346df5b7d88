package com.baidu.navisdk.module.locationshare.network;

import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.util.http.center.HttpCallback;

import java.util.HashMap;

/**
 * The group requests of location sharing, with the report that the user entered the group map.
 */
public class LocationShareHttpRequestManager extends HttpRequestManager {

    /**
     * Its own instance, separate from HttpRequestManager.getInstance().
     */
    private static final LocationShareHttpRequestManager INSTANCE = new LocationShareHttpRequestManager();

    public static LocationShareHttpRequestManager getInstance() {
        return INSTANCE;
    }

    /** Tells the server that this user opened the group's map; null params and callback allowed. */
    public void performMapEntryRequest(HashMap<String, String> params, HttpCallback callback) {
        // Copies the caller's map, so adding group_id leaves their map unchanged.
        HashMap<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        // Replaces any group_id the caller passed with the current group's id.
        all.put("group_id", GroupInfoManager.getInstance().getGroupId());
        performHttpRequest("user/mapentry/", all, callback);
    }
}
