package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

/**
 * Guards against a second tap that follows the first too quickly.
 */
public class ClickUtils {

    private static final long INTERVAL_MS = 500;
    /**
     * One interval back, so the very first tap is accepted.
     */
    private static long lastClickTime = -INTERVAL_MS;

    /** True when this tap comes within 500 ms of the last accepted one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps keep the old time: taps at 0, 300 and 600 ms give false, true, false.
        if (now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
