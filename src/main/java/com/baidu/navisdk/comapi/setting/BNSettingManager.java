/*
 * Reads and writes the SDK's flags, counters and task ids in one private SharedPreferences file.
 * Every accessor first goes through prefs(), which opens the file from the app context while none
 * is open yet, so init is not strictly required. Getters fall back to a per-key default when the
 * key is absent or no context exists. Setters write through apply, so later getters see the value
 * at once while the disk write finishes in the background.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.AppContext;

/**
 * The SDK's settings, kept in SharedPreferences. Before {@link #init(Context)} the app context
 * is used once it is set; with no context at all, getters give the defaults and setters keep
 * nothing.
 */
public class BNSettingManager {

    /**
     * Every key below lives in this one file, opened in private mode.
     */
    private static final String PREF_NAME = "navi_setting";
    /**
     * Null until a context arrives. It is volatile so a file opened on one thread is seen by
     * others without locking.
     */
    private static volatile SharedPreferences preferences;

    public static void init(Context context) {
        // A null context is ignored and leaves any earlier file in place. Calling again with a
        // context reopens the same named file.
        if (context != null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static boolean isPreferenceInited() {
        return preferences != null;
    }

    private static SharedPreferences prefs() {
        // Retried on each access while no file is open, so accessors start working as soon as the
        // app context is set.
        if (preferences == null) {
            init(AppContext.getInstance().getAppContext());
        }
        return preferences;
    }

    public static boolean isCloudDefaultTTSSwitched() {
        SharedPreferences sp = prefs();
        // A missing key and a missing context both give false, so callers cannot tell an unset
        // flag from an unavailable store.
        return sp == null ? false : sp.getBoolean("cloud_default_tts_switched", false);
    }

    public static void setCloudDefaultTTSSwitched(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply updates the in-memory values at once and writes to disk later. Without a file,
            // the value is silently dropped.
            sp.edit().putBoolean("cloud_default_tts_switched", value).apply();
        }
    }

    public static boolean isVoiceAutoUpdate() {
        SharedPreferences sp = prefs();
        // Defaults to true, unlike most flags here: before any setter call, and even with no
        // context, this returns true.
        return sp == null ? true : sp.getBoolean("voice_auto_update", true);
    }

    public static void setIsVoiceAutoUpdate(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("voice_auto_update", value).apply();
        }
    }

    public static boolean isShowVoiceAutoUpdateDialog() {
        SharedPreferences sp = prefs();
        return sp == null ? true : sp.getBoolean("show_voice_auto_update_dialog", true);
    }

    public static void setIsShowVoiceAutoUpdateDialog(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("show_voice_auto_update_dialog", value).apply();
        }
    }

    public static boolean isLocationShareUsing() {
        SharedPreferences sp = prefs();
        return sp == null ? false : sp.getBoolean("location_share_using", false);
    }

    public static void setLocationShareUsing(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("location_share_using", value).apply();
        }
    }

    public static void setCloudDefaultTTSSwitchNotificationShow(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("cloud_default_tts_switch_notification_show", value).apply();
        }
    }

    public static void setAutoSwitchJinShaTTS(boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("auto_switch_jinsha_tts", value).apply();
        }
    }

    public static boolean isLocationShareOpen() {
        SharedPreferences sp = prefs();
        // Also defaults to true, and no setter for this key appears in this class.
        return sp == null ? true : sp.getBoolean("location_share_open", true);
    }

    public static boolean isShowJavaLog() {
        SharedPreferences sp = prefs();
        return sp == null ? false : sp.getBoolean("show_java_log", false);
    }

    public static boolean isMonkey() {
        SharedPreferences sp = prefs();
        return sp == null ? false : sp.getBoolean("monkey", false);
    }

    public static boolean getHasVoiceRecommendClicked() {
        SharedPreferences sp = prefs();
        return sp == null ? false : sp.getBoolean("voice_recommend_clicked", false);
    }

    public static String getCloudDefaultTTSTaskId() {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString("cloud_default_tts_task_id", "");
    }

    public static void setCloudDefaultTTSTaskId(String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Storing null removes the key, so the getter then returns the empty default again.
            sp.edit().putString("cloud_default_tts_task_id", value).apply();
        }
    }

    public static String getVoiceTaskId() {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString("voice_task_id", "");
    }

    public static void setVoiceTaskId(String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("voice_task_id", value).apply();
        }
    }

    public static String getNewGlobalVoiceTaskId() {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString("global_voice_task_id", "");
    }

    public static String getCurPuTongHuaPersonaliseTaskAddress() {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString("putonghua_personalise_task_address", "");
    }

    public static int getVoicePersonality() {
        SharedPreferences sp = prefs();
        // Stored as an int. The same key written as another type would make getInt throw
        // ClassCastException.
        return sp == null ? 0 : sp.getInt("voice_personality", 0);
    }

    public static void setVoicePersonality(int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt("voice_personality", value).apply();
        }
    }

    public static int getDiySwitchGuideShowTimes() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt("diy_switch_guide_show_times", 0);
    }

    public static int getVoiceRecommendNotificationShowCnt() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt("voice_recommend_notification_show_cnt", 0);
    }

    /**
     * Stores the count as given: incrementing is left to the caller, for example reading 2 and
     * writing 3.
     */
    public static void setVoiceRecommendNotificationShowCnt(int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt("voice_recommend_notification_show_cnt", value).apply();
        }
    }
}
