/*
 * Reads the OS version and phone model from android.os.Build, and turns a null release into an
 * empty string.
 */
package com.baidu.navisdk.vi;

import android.os.Build;

/**
 * 设备信息
 */
public class VDeviceAPI {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** 机型 */
    public static String getPhoneType() {
        return Build.MODEL;
    }
}
