package com.baidu.navisdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.model.LocationModel;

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
        // A null name comes back as null; without a context no lookup is tried.
        if (context == null || name == null) {
            return name;
        }
        // getIdentifier gives 0 for an unknown name, so getString("no_such") returns "no_such".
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
        // An empty name counts as none.
        return name == null || name.isEmpty() ? defaultName : name;
    }

    /**
     * Volatile so a change on one thread is seen on others; starts false.
     */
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

    /** Broadcast to the host app when the SDK asks it to open a page or run a function. */
    public static final String ACTION_HOST_CALL = "com.baidu.navisdk.action.HOST_CALL";

    public static void openPage(int page, Bundle args) {
        sendToHost("page", page, args);
    }

    /** Function 15 with a "url" opens that web page; others go to the host. */
    public static void callFunction(int function, Bundle args) {
        Context context = AppContext.getInstance().getAppContext();
        // Only function 15 with a url and a context opens a view; without a url it goes to the
        // host.
        if (function == 15 && args != null && args.getString("url") != null && context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url")));
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        sendToHost("function", function, args);
    }

    public static void dispatch(int function, Bundle args) {
        callFunction(function, args);
    }

    /** A district other than the one the user is in now. */
    public static boolean isNonLocalDistrict(int districtId) {
        LocationModel.District current = LocationModel.getInstance().getCurrentDistrict();
        // With no known current district this gives false; cityId is compared with districtId.
        return current != null && current.cityId != districtId;
    }

    /** Sample rates can be read only from an initialized TTS. */
    public static boolean isSampleRateSupported() {
        return TTSPlayerControl.hasInitialized();
    }

    public static void notifyVoiceSwitched() {
        sendToHost("voiceSwitched", 0, null);
    }

    public static void onVoiceSettingShow() {
        sendToHost("voiceSettingShow", 0, null);
    }

    private static void sendToHost(String kind, int id, Bundle args) {
        Context context = AppContext.getInstance().getAppContext();
        // Without a context the call is dropped with no notice.
        if (context == null) {
            return;
        }
        // setPackage keeps the broadcast inside the app's own package.
        Intent intent = new Intent(ACTION_HOST_CALL).setPackage(context.getPackageName());
        intent.putExtra("kind", kind).putExtra("id", id);
        if (args != null) {
            // Added after kind and id, so args keys "kind" or "id" replace them.
            intent.putExtras(args);
        }
        context.sendBroadcast(intent);
    }
}
