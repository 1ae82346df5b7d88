/*
 * Checks init and the node list, then turns each node into a planner node. The first becomes the
 * start, the last the end and those between become via points. After a plan succeeds it keeps a
 * copy of the nodes for guidance, then sends success and ready-to-navigate. Each call replaces the
 * dispatcher's single listener, so only the newest caller's handler hears the messages.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.impl.base.MessageDispatcher;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plans the route through the SDK's route planner ({@link BNRoutePlaner}), which takes straight
 * lines between the given nodes. Its messages reach the caller's handler through the
 * {@link MessageDispatcher}, whose one listener is the handler of the latest plan.
 */
class RoutePlanManagerImpl implements IBNRoutePlanManager {

    private final IBaiduNaviManager naviManager;
    /**
     * Empty rather than null, so guidance's size check works before any plan.
     */
    private List<BNRoutePlanNode> routeNodes = Collections.emptyList();

    RoutePlanManagerImpl(IBaiduNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, final Handler handler) {
        // Set before MSG_START so the caller hears the start even when the checks below fail at
        // once.
        MessageDispatcher.INSTANCE.setListener(new MessageDispatcher.CommonMessageListener() {
            @Override
            public void onCommonMessageCallback(int what, int arg1, int arg2, Bundle objs) {
                if (handler != null) {
                    // With a null handler the messages are dropped, but planning still runs.
                    handler.obtainMessage(what, arg1, arg2, objs).sendToTarget();
                }
            }
        });
        MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_START, 0, 0, null);
        // A failure here sends MSG_START followed by MSG_FAILED, and the stored route stays as it
        // was.
        if (!naviManager.isInited() || nodes == null || nodes.size() < 2) {
            MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_FAILED, 0, 0, null);
            return false;
        }
        ArrayList<RoutePlanNode> points = new ArrayList<>();
        for (BNRoutePlanNode node : nodes) {
            // A single null node fails the whole plan; no part of the list is used.
            if (node == null) {
                MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_FAILED, 0, 0, null);
                return false;
            }
            // Degrees become whole micro-degrees, longitude first: a longitude of 116.397128 gives
            // 116397128.
            points.add(new RoutePlanNode(new GeoPoint((int) Math.round(node.getLongitude() * 1e6),
                    (int) Math.round(node.getLatitude() * 1e6)), 1, node.getName(), node.getDescription()));
        }
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = points.get(0);
        request.endNode = points.get(points.size() - 1);
        // With two nodes the sublist from 1 to 1 is empty, so there are no via points; with three
        // there is one. The copy keeps the request from holding a view of points.
        request.viaNodes = new ArrayList<>(points.subList(1, points.size() - 1));
        request.preference = preference;
        if (!BNRoutePlaner.getInstance().calcRoute(request, false)) {
            MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_FAILED, 0, 0, null);
            return false;
        }
        int distance = BNRoutePlaner.getInstance().getRoutePlanModel().getLeftDistance();
        // Copies the list, so later changes to the caller's list do not change the route that
        // guidance reads.
        routeNodes = new ArrayList<>(nodes);
        Bundle info = new Bundle();
        info.putInt("distance", distance);
        // The route length goes both in arg1 and in the bundle under "distance".
        MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_SUCCESS, distance, 0, info);
        MessageDispatcher.INSTANCE.dispatchCommonMessage(MSG_READY_TO_NAVI, 0, 0, null);
        return true;
    }

    /** The last planned route's nodes, first to last; empty before any plan. */
    List<BNRoutePlanNode> getRouteNodes() {
        return routeNodes;
    }

    /** Great-circle distance between two points, in metres. */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        // Passes longitude before latitude, the order this call takes, and rounds to the nearest
        // metre.
        return (int) Math.round(CoordinateUtils.getDistance(lng1, lat1, lng2, lat2));
    }
}
