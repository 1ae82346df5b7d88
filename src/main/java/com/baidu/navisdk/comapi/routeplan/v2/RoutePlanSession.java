package com.baidu.navisdk.comapi.routeplan.v2;

/**
 * One route calculation: its id and the request it serves.
 */
public class RoutePlanSession {

    /**
     * Ids come from BNRoutePlaner's counter, so a later calculation has a larger id.
     */
    private final int id;
    private final RoutePlanRequest request;

    public RoutePlanSession(int id, RoutePlanRequest request) {
        this.id = id;
        this.request = request;
    }

    public int getId() {
        return id;
    }

    public RoutePlanRequest getRequest() {
        return request;
    }
}
