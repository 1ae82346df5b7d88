package com.baidu.navisdk.ui.routeguide.control;

/**
 * 当前路线的信息，诱导更新时写入
 */
public class RouteInfoController {
    private static final RouteInfoController INSTANCE = new RouteInfoController();
    private int routeDistance;

    public static RouteInfoController getInstance() {
        return INSTANCE;
    }

    /** 路线总长，米 */
    public int getRouteDistance() {
        return routeDistance;
    }

    public void setRouteDistance(int routeDistance) {
        this.routeDistance = routeDistance;
    }
}
