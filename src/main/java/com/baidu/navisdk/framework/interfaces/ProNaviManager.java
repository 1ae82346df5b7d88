package com.baidu.navisdk.framework.interfaces;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;

/**
 * Access to the parts of professional navigation.
 */
public class ProNaviManager {

    private static final ProNaviManager INSTANCE = new ProNaviManager();

    public static ProNaviManager getInstance() {
        return INSTANCE;
    }

    /** The guidance that runs the navigation. */
    public BNRouteGuider getNavigator() {
        return BNRouteGuider.getInstance();
    }
}
