/*
 * Gives the route length as the route plan model's remaining distance in metres, not as a
 * separately stored total.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;

/**
 * 当前路线的信息
 */
public class RouteInfoController {
    private static final RouteInfoController INSTANCE = new RouteInfoController();

    public static RouteInfoController getInstance() {
        return INSTANCE;
    }

    /** 路线总长，米（规划出的路线） */
    public int getRouteDistance() {
        return BNRoutePlaner.getInstance().getRoutePlanModel().getLeftDistance();
    }
}
