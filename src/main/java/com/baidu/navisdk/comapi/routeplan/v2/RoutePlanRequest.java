package com.baidu.navisdk.comapi.routeplan.v2;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * A route plan request: start, via and end nodes, the preference and the request type.
 */
public class RoutePlanRequest {
    public RoutePlanNode startNode;
    public RoutePlanNode endNode;
    public ArrayList<RoutePlanNode> viaNodes;
    public int preference;
    public int requestType;

    public int getRequestType() {
        return requestType;
    }
}
