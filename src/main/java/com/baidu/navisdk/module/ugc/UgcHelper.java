package com.baidu.navisdk.module.ugc;

/**
 * Whether a road-report panel is on screen, so other panels keep out of its way.
 */
public class UgcHelper {
    /**
     * Volatile so a flag set on one thread is seen by others.
     */
    private static volatile boolean ugcShowing;

    public static boolean isUgcShowing() {
        return ugcShowing;
    }

    public static void setUgcShowing(boolean showing) {
        ugcShowing = showing;
    }
}
