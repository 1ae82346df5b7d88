package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Turn-by-turn guidance along the planned route.
 */
public interface IBNRouteGuideManager {

    /** Starts guidance on the last planned route and returns its view for the screen. */
    View onCreate(Activity activity, OnNavigationListener listener);

    /** Ends guidance. */
    void onDestroy();

    /** Changes the destination during guidance and plans again from the current start. */
    void resetEndNodeInNavi(BNRoutePlanNode endNode);

    /** Moves the driver to the given point; guidance ends on arrival. */
    void updateLocation(double latitude, double longitude);

    /** What the guidance tells the screen. */
    interface OnNavigationListener {
        /** Guidance ended: arrived or left. */
        void onNaviGuideEnd();

        /** Another guidance event (the route planner's message codes), with its data. */
        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }
}
