package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

/**
 * Guards buttons against a fast second click.
 */
public final class FastClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * One interval back, so the first click passes.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    private FastClickGuard() {
    }

    /**
     * @return true when called again within 500 ms of the last accepted click (the click is then
     * ignored); otherwise records this click and gives false
     */
    public static synchronized boolean isFastDoubleClick() {
        // uptimeMillis stops during deep sleep, unlike elapsedRealtime in ClickUtils; each class
        // keeps its own last click.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
