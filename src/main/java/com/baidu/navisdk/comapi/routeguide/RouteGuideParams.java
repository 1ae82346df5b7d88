package com.baidu.navisdk.comapi.routeguide;

/**
 * Parameters of the running route guidance.
 */
public class RouteGuideParams {

    /**
     * Volatile, so a mode set on one thread is seen by readers on other threads.
     */
    private static volatile int routeGuideMode;

    /** The guidance mode (2 while the guidance page keeps its own map layout). */
    public static int getRouteGuideMode() {
        return routeGuideMode;
    }

    public static void setRouteGuideMode(int mode) {
        routeGuideMode = mode;
    }
}
