package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.map.MapController;

/**
 * The SDK's access to the map: the controller of the map shown (null while none is) and the
 * map-wide switches.
 */
public class BNMapController {

    private static final BNMapController INSTANCE = new BNMapController();

    private volatile MapController mapController;
    private volatile boolean animationEnabled = true;
    private volatile boolean routeSearchStatus;

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public MapController getMapController() {
        return mapController;
    }

    /** Attaches the controller of the map being shown, null when the map goes. */
    public void setMapController(MapController controller) {
        mapController = controller;
    }

    /** Turns all map animations on or off. */
    public void setAnimationGlobalSwitch(boolean enabled) {
        animationEnabled = enabled;
    }

    /** Marks whether a search along the route is showing its results on the map. */
    public void setRouteSearchStatus(boolean searching) {
        routeSearchStatus = searching;
    }
}
