package com.jalmetec.fsdesignateddrive.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class L {

    private static final String TAG = "fsdesignateddrive";

    public static void e(String msg) {
        // String.valueOf makes a null message log as "null", because Log throws on a null message.
        Log.e(TAG, String.valueOf(msg));
    }
}
