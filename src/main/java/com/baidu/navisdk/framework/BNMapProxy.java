package com.baidu.navisdk.framework;

import android.content.Context;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;

/**
 * What the SDK asks of the app that hosts it.
 */
public class BNMapProxy {

    /**
     * The app's string resource of that name, or the name itself when the app has none.
     */
    public static String getString(String name) {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null || name == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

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

    private static volatile boolean switchOn;

    /** Whether the host syncs recorded tracks to the user's account. */
    public static boolean isSwitchOn() {
        return switchOn;
    }

    public static void setSwitchOn(boolean on) {
        switchOn = on;
    }

    /** Takes the map out of guidance: no route is guided and no destination is held reached. */
    public static void resetMapState() {
        RouteGuideUiController.getInstance().setRouteGuiding(false);
        RouteGuideUiController.getInstance().setDestinationReached(false);
    }
}
