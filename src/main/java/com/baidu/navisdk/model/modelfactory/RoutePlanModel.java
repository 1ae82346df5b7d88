package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * The current route plan: its nodes and the figures computed from them on {@link #refresh()}.
 */
public class RoutePlanModel {

    /** Mean speed used to estimate a route's time, in meters per second (40 km/h). */
    public static final double MEAN_SPEED = 40 / 3.6;

    private ArrayList<RoutePlanNode> nodes = new ArrayList<>();
    private int leftDistance;
    private int leftTime;
    private int routeCount;
    private int routePlanState;
    private int routePlanType;
    private int naviType;
    private String netMode = "online";

    public synchronized void setNodes(ArrayList<RoutePlanNode> nodes) {
        // The list is copied, so later changes to the caller's list do not reach the model; the
        // nodes themselves are shared. Null becomes an empty list.
        this.nodes = nodes == null ? new ArrayList<RoutePlanNode>() : new ArrayList<>(nodes);
    }

    public synchronized RoutePlanNode getStartNode() {
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    public synchronized RoutePlanNode getEndNode() {
        // A single node is a start without an end, so this is null below two nodes.
        return nodes.size() < 2 ? null : nodes.get(nodes.size() - 1);
    }

    /**
     * Recomputes the route from the nodes: its length along straight legs, the time at a mean
     * speed, whether all nodes lie in China (navigation type 0, else 1) and the plan state
     * (1 when there is a route of at least a start and an end, else 0).
     */
    public synchronized void refresh() {
        double dist = 0;
        boolean domestic = true;
        GeoPoint prev = null;
        int valid = 0;
        for (RoutePlanNode node : nodes) {
            GeoPoint p = node == null ? null : node.mGeoPoint;
            // Nodes without a valid point are skipped, and the legs join the valid neighbors
            // around them.
            if (p == null || !p.isValid()) {
                continue;
            }
            valid++;
            double lon = p.getLongitudeE6() / 1e6;
            double lat = p.getLatitudeE6() / 1e6;
            // This is a rough box of 73..136 E and 3..54 N. One node outside it makes the whole
            // route count as abroad; with no valid nodes, the route stays domestic.
            domestic &= lon >= 73 && lon <= 136 && lat >= 3 && lat <= 54;
            if (prev != null) {
                dist += CoordinateUtils.getDistance(prev.getLongitudeE6() / 1e6, prev.getLatitudeE6() / 1e6, lon, lat);
            }
            prev = p;
        }
        leftDistance = (int) Math.round(dist);
        // For example, 10000 m at 40/3.6 m/s gives 900 s.
        leftTime = (int) Math.round(dist / MEAN_SPEED);
        // Only valid points count, so two valid points among five nodes still give one route.
        routeCount = valid >= 2 ? 1 : 0;
        // This overwrites any state set earlier through setRoutePlanState.
        routePlanState = routeCount;
        naviType = domestic ? 0 : 1;
    }

    /** Meters left to the destination. */
    public synchronized int getLeftDistance() {
        return leftDistance;
    }

    /** Seconds left to the destination. */
    public synchronized int getLeftTime() {
        return leftTime;
    }

    public synchronized int getRouteCount() {
        return routeCount;
    }

    /** 0 when there is no planned route. */
    public synchronized int getRoutePlanState() {
        return routePlanState;
    }

    public synchronized void setRoutePlanState(int state) {
        routePlanState = state;
    }

    public synchronized int getRoutePlanType() {
        return routePlanType;
    }

    public synchronized void setRoutePlanType(int type) {
        routePlanType = type;
    }

    /** 0 for a route in China, 1 abroad. */
    public synchronized int getNaviType() {
        return naviType;
    }

    /** "online" or "offline": how the route was computed. */
    public synchronized String getNetMode() {
        return netMode;
    }

    public synchronized void setNetMode(String netMode) {
        this.netMode = netMode;
    }
}
