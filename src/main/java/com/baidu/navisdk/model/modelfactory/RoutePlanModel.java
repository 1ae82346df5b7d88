package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * The engine's current plan: its nodes (start, vias, end) and the route through them, which the
 * engine stand-in takes as the straight legs between successive nodes.
 */
public class RoutePlanModel {
    /** Average speed of a planned route, in metres per second (40 km/h). */
    private static final double ROUTE_SPEED = 40 / 3.6;

    private ArrayList<RoutePlanNode> nodes = new ArrayList<>();
    private int routePlanType;

    public void setNodes(ArrayList<RoutePlanNode> nodes) {
        this.nodes = nodes == null ? new ArrayList<RoutePlanNode>() : nodes;
    }

    /** The plan's start, or null while it has no nodes. */
    public RoutePlanNode getStartNode() {
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** The plan's end, or null while it has no start and end. */
    public RoutePlanNode getEndNode() {
        return nodes.size() < 2 ? null : nodes.get(nodes.size() - 1);
    }

    /** Sets the plan's end: replaces the end of a plan with a start, or follows a lone start. */
    public void setEndNode(RoutePlanNode endNode) {
        if (nodes.size() >= 2) {
            nodes.set(nodes.size() - 1, endNode);
        } else {
            nodes.add(endNode);
        }
    }

    public int getRoutePlanType() {
        return routePlanType;
    }

    public void setRoutePlanType(int routePlanType) {
        this.routePlanType = routePlanType;
    }

    /**
     * @return 1 once the plan has a start and an end, else 0
     */
    public int getRouteCount() {
        return nodes.size() >= 2 ? 1 : 0;
    }

    /**
     * @return the length of the route in metres, the sum of its legs
     */
    public int getRouteDistance(int index) {
        if (index < 0 || index >= getRouteCount()) {
            throw new IndexOutOfBoundsException("route " + index + " of " + getRouteCount());
        }
        double distance = 0;
        for (int i = 1; i < nodes.size(); i++) {
            GeoPoint from = nodes.get(i - 1).getGeoPoint();
            GeoPoint to = nodes.get(i).getGeoPoint();
            distance += CoordinateUtils.getDistance(from.getLongitudeE6() / 1e6, from.getLatitudeE6() / 1e6,
                    to.getLongitudeE6() / 1e6, to.getLatitudeE6() / 1e6);
        }
        return (int) Math.round(distance);
    }

    /**
     * @return the time the route takes in seconds at the plan's average speed
     */
    public int getRouteTime(int index) {
        return (int) Math.round(getRouteDistance(index) / ROUTE_SPEED);
    }
}
