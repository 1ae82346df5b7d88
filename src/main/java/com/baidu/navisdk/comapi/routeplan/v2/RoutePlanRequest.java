package com.baidu.navisdk.comapi.routeplan.v2;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * What a route calculation is asked for: the nodes, the preference and where it comes from.
 */
public class RoutePlanRequest {

    /**
     * Both the start and the end must be set, or calcRoute() plans nothing.
     */
    public RoutePlanNode startNode;
    public RoutePlanNode endNode;
    /**
     * May be null or empty when the route has no via points, and calcRoute() handles both.
     */
    public ArrayList<RoutePlanNode> viaNodes;
    /** Route preference bits (8: avoid highways ...). */
    public int preference;
    /** Page or module that asks. */
    public int source;
    /** Entry of the request within the source. */
    public int entry;
    public Bundle extras;
    public Bundle routeExtra;
    /** 0 a normal plan, 1 a refresh of the current route. */
    private int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        return "RoutePlanRequest[start=" + startNode + ", via=" + viaNodes + ", end=" + endNode
                + ", preference=" + preference + ", source=" + source + ", entry=" + entry + "]";
    }
}
