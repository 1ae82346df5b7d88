package com.baidu.navisdk.framework;

import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;

/**
 * Calls from the SDK to the host map: its track-sync switch and the reset of the map after
 * navigation.
 */
public class BNMapProxy {

    private static volatile boolean switchOn;

    /** Whether the host syncs recorded tracks to the user's account. */
    public static boolean isSwitchOn() {
        return switchOn;
    }

    public static void setSwitchOn(boolean on) {
        switchOn = on;
    }

    /** Takes the map out of guidance: no route is guided and no destination is held reached. */
    public static void resetMapState() {
        RouteGuideUiController.getInstance().setRouteGuiding(false);
        RouteGuideUiController.getInstance().setDestinationReached(false);
    }
}
