package com.baidu.navisdk.comapi.routeplan.v2;

/**
 * Runs a request through a {@link RoutePlanHolder}: nodes in order, plan type, and on a valid
 * plan the routes published to the route plan model.
 */
public class BNRoutePlanerV2 {

    /** The holder of the plan; null when the request lacks a start or an end node. */
    public static RoutePlanHolder plan(RoutePlanRequest request) {
        if (request == null || request.startNode == null || request.endNode == null) {
            return null;
        }
        RoutePlanHolder holder = new RoutePlanHolder(request);
        holder.prepareNodes();
        // Routes reach the model only for a valid plan. An invalid holder is still returned so the
        // caller can check it.
        if (holder.isValid()) {
            holder.publishRoutes();
        }
        return holder;
    }
}
