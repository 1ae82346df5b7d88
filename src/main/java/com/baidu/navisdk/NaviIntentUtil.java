package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * Intents of the navigation pages: the one that opened the current page and the ones they start.
 */
public class NaviIntentUtil {
    /** Action of the navigation settings page, which the host app handles. */
    public static final String ACTION_NAVI_SETTING = "com.baidu.navisdk.action.NAVI_SETTING";
    /**
     * Extra key for the vehicle type passed to the settings page.
     */
    public static final String EXTRA_VEHICLE = "vehicle";

    /**
     * @return the action of the intent that opened the current activity, null without one
     */
    public static String getIntentKey() {
        // No activity is set yet, or it was opened without an intent; both give null.
        Activity activity = AppContext.getInstance().getActivity();
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        return activity.getIntent().getAction();
    }

    /**
     * Opens the system settings screen of the action for this app.
     */
    public static void startSettingsAction(String action) {
        Context context = AppContext.getInstance().getAppContext();
        // The "package:" URI points the settings screen at this app rather than at the whole
        // system.
        Intent intent = new Intent(action, Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    /**
     * Opens the navigation settings page of the vehicle (1 car, 3 truck).
     */
    public static void openSettingPage(int vehicle) {
        Context context = AppContext.getInstance().getAppContext();
        // setPackage keeps the intent inside this app, so another app can't take the settings
        // action.
        Intent intent = new Intent(ACTION_NAVI_SETTING).setPackage(context.getPackageName())
                .putExtra(EXTRA_VEHICLE, vehicle);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // The context is the application context, not an activity, so Android needs a new task to
        // start a page from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.e("NaviIntentUtil", "no page for " + intent + ": " + e);
        }
    }
}
