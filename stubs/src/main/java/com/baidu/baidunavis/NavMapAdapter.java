/*
 * Stand-in for the host map app's navigation adapter: only the device id (cuid) that the SDK's
 * location sharing reads. The id is derived from the device's ANDROID_ID.
 */
package com.baidu.baidunavis;

import android.content.Context;
import android.provider.Settings;

import com.baidu.navisdk.framework.AppContext;

public class NavMapAdapter {

    private static final NavMapAdapter INSTANCE = new NavMapAdapter();

    public static NavMapAdapter getInstance() {
        return INSTANCE;
    }

    /** This device's id, or an empty string before the SDK has a context. */
    public String getCuid() {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
