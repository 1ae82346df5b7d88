package com.baidu.navisdk.framework;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;

public class BNMapProxy {

    /**
     * @return the driving mode part of the cloud config (a JSONObject), null while none is held
     */
    public static Object getDrivingModeCloudConfig() {
        return CloudConfigManager.getInstance().getConfig(CloudConfigManager.DRIVING_MODE);
    }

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
