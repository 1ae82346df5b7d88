package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screens where the user grants the app's special permissions.
 */
public class PermissionRequestUtil {

    /**
     * Opens the screen for letting the app modify system settings; the result comes back to the
     * activity with the request code.
     */
    public static void requestWriteSettings(Activity activity, int requestCode) {
        // The "package:" URI opens this app's own entry rather than the app list; the action needs
        // API level 23.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
