/*
 * Thin wrapper over the host app's long-link API. Registering binds the callback to the user id
 * signed in at the moment of the call, while unregistering removes it by callback alone, so the
 * same callback object is needed to undo a registration.
 */
package com.baidu.navisdk.module.locationshare.network;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;

/**
 * Registers the location-share callbacks on the host app's long link for the signed-in user.
 */
public class LongLinkManager {

    private static final LongLinkManager INSTANCE = new LongLinkManager();

    public static LongLinkManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ComLongLinkDataCallback callback) {
        ComAPIManager.getComAPIManager().getLongLinkApi().register(GroupInfoManager.getSignedUserId(), callback);
    }

    public void unregisterCallback(ComLongLinkDataCallback callback) {
        ComAPIManager.getComAPIManager().getLongLinkApi().unregister(callback);
    }
}
