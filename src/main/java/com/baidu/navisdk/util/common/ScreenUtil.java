package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.navisdk.framework.AppContext;

/**
 * Screen sizes and unit conversion from the display metrics of the app context (the system
 * metrics before the app context is set).
 */
public class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Read again on every call, so the values follow rotation and configuration changes.
     */
    private DisplayMetrics metrics() {
        Context context = AppContext.getInstance().getAppContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public int dip2px(int dip) {
        // Adding 0.5 rounds to the nearest pixel: 25dp at density 2.75 is 68.75, giving 69.
        return (int) (dip * metrics().density + 0.5f);
    }

    /** A dimension resource in dp. */
    public float getDp(Context context, int dimenId) {
        Resources res = context.getResources();
        // getDimension already scales to pixels, so dividing by density undoes it: 72px at density
        // 3 is 24dp.
        return res.getDimension(dimenId) / res.getDisplayMetrics().density;
    }

    public int getWidthPixels() {
        return metrics().widthPixels;
    }

    public int getHeightPixels() {
        return metrics().heightPixels;
    }

    /** Width in portrait (the shorter side), whatever the orientation. */
    public int getAbsoluteWidth() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public int getAbsoluteHeight() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** Height of the status bar from the system dimension, 25dp when it has none. */
    public int getStatusBarHeight() {
        return getStatusBarHeight(AppContext.getInstance().getAppContext());
    }

    /** Height of the status bar as seen from the given context. */
    public int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier returns 0 when the name is not defined.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The 25dp fallback uses the app context's density, not the given context's.
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(25);
    }
}
