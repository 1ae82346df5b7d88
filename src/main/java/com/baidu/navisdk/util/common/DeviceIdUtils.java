/*
 * Returns a per-install device id: the first call creates a random one and saves it in private
 * preferences, and later calls read it back.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.AppContext;

import java.util.UUID;

/**
 * 设备 id：第一次生成后存在应用设置中
 */
public class DeviceIdUtils {
    /**
     * Synchronized so two first calls in one process cannot save different ids, since apply
     * updates the stored value in memory before it returns.
     */
    public static synchronized String getCuid() {
        SharedPreferences sp = AppContext.getInstance().getAppContext()
                .getSharedPreferences("navisdk_device", Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            // This is a UUID without dashes, in upper case: 32 hex characters.
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
