/*
 * Reads the host app's package name, version name and version code through the app context's
 * package manager, and passes on the device id from DeviceIdUtils.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.navisdk.framework.AppContext;

/**
 * 宿主应用的包信息和设备 id
 */
public class PackageUtils {
    private static PackageInfo info() {
        Context context = AppContext.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found the result is null, which the getters turn into an empty
            // string and 0.
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = info();
        // A null version name also gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = info();
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName() {
        return AppContext.getInstance().getAppContext().getPackageName();
    }

    public static String getCuid() {
        return DeviceIdUtils.getCuid();
    }
}
