package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

/**
 * The route planner.
 */
public class BNRoutePlaner {

    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    /**
     * Plans the route of the model's start and end: one direct route when both are set, none
     * otherwise. Returns the number of routes.
     */
    public int calcRoute(RoutePlanModel model) {
        int count = model.getStartNode() != null && model.getStartNode().getGeoPoint() != null
                && model.getEndNode() != null && model.getEndNode().getGeoPoint() != null ? 1 : 0;
        model.setRouteCount(count);
        return count;
    }

    /** Whether the current plan has a route. */
    public boolean isRoutePlanReady() {
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return model.getRouteCount() > 0;
    }
}
