/*
 * Saves and reads the last GL version and renderer in the private preferences file navi_device,
 * through one shared instance. Each call fetches the preferences again from the app context.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.AppContext;

/**
 * The SDK's stored device facts, such as the GL version and renderer seen last.
 */
public class PreferenceHelper {

    private static final String PREF = "navi_device";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getInstance().getAppContext();
        // This is null before the app context is set; the getters then return null and saving does
        // nothing.
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public String getGLVersion() {
        SharedPreferences sp = prefs();
        // This is also null when nothing has been saved yet.
        return sp == null ? null : sp.getString("gl_version", null);
    }

    public String getGLRenderer() {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString("gl_renderer", null);
    }

    public void saveGLInfo(String version, String renderer) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Both values go in one edit, so they are stored together; apply writes them to disk
            // in the background.
            sp.edit().putString("gl_version", version).putString("gl_renderer", renderer).apply();
        }
    }
}
