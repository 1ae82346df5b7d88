/*
 * Wraps one route plan request with its calculation state and a lazily created detail.
 * prepareNodes builds the ordered node list (start, vias, end) and derives planType from it, so it
 * must run before isValid or publishRoutes, which read that list and type. publishRoutes hands the
 * list to the shared route plan model and the nearby search model.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.LightCalRouteHelper;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanHolder {
    private RoutePlanRequest request;
    private RoutePlanDetail detail;
    /**
     * -1 marks a value not yet set.
     */
    int sid = -1;
    int retryCount = -1;

    boolean hasSpecialNode = false;
    List<RoutePlanNode> nodes = null;
    int planType = -1;
    int resultCode = -1;

    public int routeMode = -1;

    public int progress = 0;
    public int state = 0;

    public RoutePlanHolder(RoutePlanRequest request) {
        this.request = request;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRouteMode() {
        return routeMode;
    }

    public RoutePlanRequest getRequest() {
        return request;
    }

    public RoutePlanDetail getDetail() {
        // Created on first call and reused afterwards, so all callers share one detail object.
        if (this.detail == null) {
            this.detail = new RoutePlanDetail();
        }
        return this.detail;
    }

    void prepareNodes() {
        if (nodes == null)
            nodes = new ArrayList<>();
        // The list is reused and cleared, so repeated preparation does not append duplicates.
        nodes.clear();
        nodes.add(request.startNode);
        // Via nodes are optional; without them the list holds only start and end.
        if (request.viaNodes != null && request.viaNodes.size() > 0) {
            nodes.addAll(request.viaNodes);
        }
        nodes.add(request.endNode);
        // a node with source 2 switches to the special plan type calculation
        for (RoutePlanNode node : nodes) {
            if (node.mFrom == 2) {
                hasSpecialNode = true;
                break;
            }
        }
        computePlanType();
    }

    private void computePlanType() {
        // Reset first, so planType stays -1 when preference is 8 and request type is 1 without
        // special nodes, making isValid false.
        planType = -1;
        if (hasSpecialNode) {
            planType = LightCalRouteHelper.calcPlanTypeWithSpecialNodes(nodes);
        } else if (!(request.preference == 8
                && request.getRequestType() == 1)) {
            planType = LightCalRouteHelper.calcPlanType(nodes);
        }
    }

    public void publishRoutes() {
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        if (routePlanModel != null) {
            // The cast holds because prepareNodes creates the list as an ArrayList.
            routePlanModel.setNodes((ArrayList<RoutePlanNode>) nodes);
            routePlanModel.refresh();
            NearbySearchModel.INSTANCE.setRouteNodes((ArrayList<RoutePlanNode>) nodes);
        }
    }

    public boolean isValid() {
        // Only type 3 counts; any other type or the unset -1 gives false.
        return planType == 3;
    }

}
