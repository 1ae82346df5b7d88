package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * The route plan: its start and end, and how many routes were planned between them.
 */
public class RoutePlanModel {

    private RoutePlanNode startNode;
    private RoutePlanNode endNode;
    private int routeCount;

    public synchronized RoutePlanNode getStartNode() {
        return startNode;
    }

    public synchronized void setStartNode(RoutePlanNode startNode) {
        this.startNode = startNode;
    }

    public synchronized RoutePlanNode getEndNode() {
        return endNode;
    }

    public synchronized void setEndNode(RoutePlanNode endNode) {
        this.endNode = endNode;
    }

    public synchronized int getRouteCount() {
        return routeCount;
    }

    public synchronized void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }
}
