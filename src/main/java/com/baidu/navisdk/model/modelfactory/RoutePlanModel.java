package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CoordinateUtils;

import java.util.ArrayList;

/**
 * The nodes of the current route plan, and the distance (straight lines between the nodes) and
 * time left on it.
 */
public class RoutePlanModel {

    /** Average driving speed used for the time estimate, in metres per second (36 km/h). */
    public static final double AVERAGE_SPEED = 10.0;

    private ArrayList<RoutePlanNode> nodes = new ArrayList<>();
    private int leftDistance;
    private int leftTime;

    public synchronized void setNodes(ArrayList<RoutePlanNode> nodes) {
        this.nodes = nodes == null ? new ArrayList<RoutePlanNode>() : new ArrayList<>(nodes);
    }

    /** Recomputes distance and time from the nodes that have a valid point. */
    public synchronized void refresh() {
        double distance = 0;
        RoutePlanNode last = null;
        for (RoutePlanNode node : nodes) {
            if (node == null || !node.isNodeSettedData()) {
                continue;
            }
            if (last != null) {
                distance += CoordinateUtils.getDistance(last.mGeoPoint.getLongitudeE6() / 1e6,
                        last.mGeoPoint.getLatitudeE6() / 1e6, node.mGeoPoint.getLongitudeE6() / 1e6,
                        node.mGeoPoint.getLatitudeE6() / 1e6);
            }
            last = node;
        }
        leftDistance = (int) Math.round(distance);
        leftTime = (int) Math.round(distance / AVERAGE_SPEED);
    }

    /** Metres left on the route. */
    public synchronized int getLeftDistance() {
        return leftDistance;
    }

    /** Seconds left on the route. */
    public synchronized int getLeftTime() {
        return leftTime;
    }

    /** The last node, or null without a plan. */
    public synchronized RoutePlanNode getEndNode() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }
}
