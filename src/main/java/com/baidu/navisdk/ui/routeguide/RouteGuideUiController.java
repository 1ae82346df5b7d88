/*
 * Process-wide holder of two guidance flags. The fields are volatile, so a flag set on one thread
 * is seen by readers on others. The location mark depends only on the destination flag.
 */
package com.baidu.navisdk.ui.routeguide;

/**
 * 诱导界面状态：是否在诱导中、是否已到达终点、定位点是否可画。
 */
public class RouteGuideUiController {

    private static final RouteGuideUiController INSTANCE = new RouteGuideUiController();

    private volatile boolean routeGuiding;
    private volatile boolean destinationReached;

    public static RouteGuideUiController getInstance() {
        return INSTANCE;
    }

    public boolean isRouteGuiding() {
        return routeGuiding;
    }

    public void setRouteGuiding(boolean routeGuiding) {
        this.routeGuiding = routeGuiding;
    }

    /**
     * After true is passed, the location mark stays off until false is passed again.
     */
    public void setDestinationReached(boolean destinationReached) {
        this.destinationReached = destinationReached;
    }

    /** The location mark is drawn until the destination is reached. */
    public boolean isLocationEnabled() {
        return !destinationReached;
    }
}
