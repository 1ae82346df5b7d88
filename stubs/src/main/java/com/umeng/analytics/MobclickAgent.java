/*
 * Stand-in for the analytics client (not served): it logs the page and session calls it gets and
 * sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "pageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
