package com.baidu.navisdk.db.listener;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * Told when a route with via points is planned.
 */
public interface ViaRouteListener {
    /**
     * Called with the planned route's via points and its profile code.
     */
    void onAddViaRoute(ArrayList<RoutePlanNode> viaRoutes, int profile);
}
