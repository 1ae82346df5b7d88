/*
 * Stand-in for the analytics client (not served): it records the page and session calls it gets,
 * newest last, and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    /** Oldest records are dropped past this many. */
    private static final int MAX_EVENTS = 200;
    private static final List<String> EVENTS = new ArrayList<>();

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    /** The calls recorded so far, oldest first. */
    static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d(TAG, event);
    }
}
