package com.jalmetec.fsdesignateddrive.navi;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalmetec.fsdesignateddrive.application.MyApplication;

/**
 * Navigation settings read from the app's manifest.
 */
public class NormalUtils {

    /**
     * The voice (TTS) app id, from the manifest's meta-data "TTS_APP_ID"; null when the app is
     * not registered for voice, and voice guidance then stays off.
     */
    public static String getTTSAppID() {
        try {
            // Reads through MyApplication, so the application must have been created first.
            ApplicationInfo info = MyApplication.getMainContext().getPackageManager().getApplicationInfo(
                    MyApplication.getMainContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // metaData is null when the manifest has no meta-data at all.
            Object id = meta == null ? null : meta.get("TTS_APP_ID");
            // A numeric meta-data value comes back as a number rather than a String, hence
            // String.valueOf.
            return id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
