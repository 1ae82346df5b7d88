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

    /** Whether the current plan has a route. */
    public boolean isRoutePlanReady() {
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return model.getRouteCount() > 0;
    }
}
