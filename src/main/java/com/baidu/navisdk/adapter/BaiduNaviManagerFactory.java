/*
 * Creates the four manager objects once, when the class loads, and each getter returns the same
 * instance every time. They form a chain: route planning gets the engine manager so it can check
 * init, and guidance gets route planning so it can read the last route. The use-car manager comes
 * from the share-location singleton instead.
 */
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.sl.BNShareLocationManager;

/**
 * Hands out the navigation managers; each is one per process.
 */
public class BaiduNaviManagerFactory {

    private static final NaviManagerImpl NAVI_MANAGER = new NaviManagerImpl();
    private static final RoutePlanManagerImpl ROUTE_PLAN_MANAGER = new RoutePlanManagerImpl(NAVI_MANAGER);
    /**
     * Static fields start in the order they are written. Each constructor here takes the field
     * declared just above it, so moving a line below the one it feeds would pass null.
     */
    private static final RouteGuideManagerImpl ROUTE_GUIDE_MANAGER = new RouteGuideManagerImpl(ROUTE_PLAN_MANAGER);
    private static final TTSManagerImpl TTS_MANAGER = new TTSManagerImpl();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    /** The ride-hailing/driver order side: orders, ETA and shared location. */
    public static IBNUseCarManager getUseCarManager() {
        return BNShareLocationManager.getInstance();
    }
}
