package com.baidu.navisdk.framework;

import com.baidu.mapframework.api2.ComAPIManager;

/**
 * The SDK's access to the host map app: its signed-in account.
 */
public class BNMapProxy {

    public static boolean userIsLogin() {
        return ComAPIManager.getComAPIManager().getAccountApi().isLogin();
    }

    public static boolean isLogin() {
        return userIsLogin();
    }

    /** The signed-in user's id, or null when nobody is signed in. */
    public static String getUid() {
        return ComAPIManager.getComAPIManager().getAccountApi().getUid();
    }

    /** The signed-in user's name, or {@code defaultName} when there is none. */
    public static String getUserName(String defaultName) {
        String name = ComAPIManager.getComAPIManager().getAccountApi().getUserName();
        return name == null || name.isEmpty() ? defaultName : name;
    }
}
