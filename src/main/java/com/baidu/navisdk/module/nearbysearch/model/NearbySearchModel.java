package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * Nearby search along the route: holds the nodes of the route last published.
 */
public enum NearbySearchModel {
    INSTANCE;

    private ArrayList<RoutePlanNode> routeNodes;

    public void setRouteNodes(ArrayList<RoutePlanNode> routeNodes) {
        this.routeNodes = routeNodes;
    }
}
