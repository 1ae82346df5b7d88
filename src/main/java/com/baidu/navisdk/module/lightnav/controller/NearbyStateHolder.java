package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

/**
 * State of the light-navigation nearby search: 0 none, 1 via points full, 2 searching.
 */
public class NearbyStateHolder {
    /**
     * Volatile, so a state set on one thread is seen by readers on others. It starts at 0 (none).
     */
    private static volatile int nearbyState;

    public static int getNearbyState() {
        return nearbyState;
    }

    /**
     * @param showTip whether the page tells the user of the change
     * @param tipType which tip the page shows
     * @param extra   data of the state, may be null
     */
    public static void setNearbyState(int state, boolean showTip, int tipType, Bundle extra) {
        // Only the state is kept here. The tip and extra arguments are not stored.
        nearbyState = state;
    }
}
