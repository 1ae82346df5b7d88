package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.module.routepreference.RoutePreferenceController;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * State of the light-navigation page that its controllers share: why the route is planned
 * (status: 0 via point added, 1 via point removed, 3 preference changed), whether the car is off
 * the route, and the last nearby-search action.
 */
public class LightNaviStateManager {
    private static final LightNaviStateManager INSTANCE = new LightNaviStateManager();

    /**
     * Stays -1 until a status is set, which matches none of the listed sources.
     */
    private int status = -1;
    private boolean yawing;
    private int nearbyAction;

    public static LightNaviStateManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isYawing() {
        return yawing;
    }

    /** Set by guidance when the car leaves the route, cleared when it is back on one. */
    public void setYawing(boolean yawing) {
        this.yawing = yawing;
    }

    /** The preference chosen in the panel becomes the one the route is planned with. */
    public void updateRoutePreference() {
        RoutePreferenceController.getInstance().applySelectedPreference();
    }

    /** Plans the route again from the car, with the status as the request's source. */
    public boolean recalculateRoute() {
        // The status is passed as it stands, so it is -1 if setStatus was never called. The second
        // argument is always 2 here.
        return LightCalRouteHelper.planRoute(status, 2);
    }

    /** A reset screen panel ends a nearby search that is running on it. */
    public void onScreenPanelReset() {
        // Only the searching state 2 ends here. State 1 (via points full) survives a reset.
        if (NearbyStateHolder.getNearbyState() == 2) {
            NearbyStateHolder.setNearbyState(0, false, 0, null);
        }
    }

    /** Takes the nearby panel's action ("type": 4 hides it); hiding ends the search state 2. */
    public void handleNearbyAction(Bundle bundle) {
        // The bundle must not be null. A missing "type" reads as 0. The action is kept even when
        // it changes nothing, so getNearbyAction reports the last one.
        nearbyAction = bundle.getInt("type", 0);
        LogUtil.e("LightNaviStateManager", "handleNearbyAction type = " + nearbyAction);
        // Hiding while no search is running changes nothing.
        if (nearbyAction == 4 && NearbyStateHolder.getNearbyState() == 2) {
            NearbyStateHolder.setNearbyState(0, false, 0, null);
        }
    }

    public int getNearbyAction() {
        return nearbyAction;
    }
}
