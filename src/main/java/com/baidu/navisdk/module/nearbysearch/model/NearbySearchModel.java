package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * Nodes of the current route as the nearby search sees them: the via points between start
 * and destination.
 */
public enum NearbySearchModel {
    INSTANCE;

    private final ArrayList<RoutePlanNode> routeNodes = new ArrayList<>();

    /** Takes the route's nodes: start, via points in order, destination. */
    public synchronized void setRouteNodes(ArrayList<RoutePlanNode> nodes) {
        routeNodes.clear();
        if (nodes != null) {
            routeNodes.addAll(nodes);
        }
    }

    /** The via points of the route (a copy), empty when it has none. */
    public synchronized ArrayList<RoutePlanNode> getViaNodes() {
        ArrayList<RoutePlanNode> vias = new ArrayList<>();
        for (int i = 1; i < routeNodes.size() - 1; i++) {
            vias.add(routeNodes.get(i));
        }
        return vias;
    }
}
