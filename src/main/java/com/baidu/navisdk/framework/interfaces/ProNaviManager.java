package com.baidu.navisdk.framework.interfaces;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.framework.interfaces.locationshare.LocationShareFunc;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviView;
import com.baidu.navisdk.module.locationshare.impl.LocationShareFuncImpl;
import com.baidu.navisdk.ui.routeguide.RGProNaviView;

/**
 * Access to the parts of professional navigation.
 */
public class ProNaviManager {

    /**
     * Created when the class loads; every caller shares it.
     */
    private static final ProNaviManager INSTANCE = new ProNaviManager();

    private LocationShareFunc locationShareFunc;

    public static ProNaviManager getInstance() {
        return INSTANCE;
    }

    /** The guidance that runs the navigation. */
    public BNRouteGuider getNavigator() {
        // Passes through BNRouteGuider's own instance on each call.
        return BNRouteGuider.getInstance();
    }

    /** The navigation screen. */
    public ProNaviView getProNaviView() {
        return RGProNaviView.getInstance();
    }

    /** The location-share page of the navigation screen, made on first use. */
    public synchronized LocationShareFunc getLocationShareFunc() {
        if (locationShareFunc == null) {
            locationShareFunc = new LocationShareFuncImpl();
        }
        return locationShareFunc;
    }
}
