/*
 * Replans a route from the car's current position. getCarGeoPoint finds that position by trying
 * the location provider's point, then its fallback point, then the car point held by the guidance
 * engine. buildRequest combines the position with the via nodes in NearbySearchModel and the end
 * node from RoutePlanModel. planRoute, addViaNode and deleteViaNode each adjust that request and
 * pass it to BNRoutePlaner.calcRoute.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.navisdk.module.nearbysearch.model.NearbyViaPoi;
import com.baidu.navisdk.module.routepreference.RoutePreferenceController;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.CarLocationProvider;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class LightCalRouteHelper {
    /**
     * Each source is used only if the previous one gave null or an invalid point. If none works,
     * the result may be null or invalid, and buildRequest rejects it.
     */
    public static GeoPoint getCarGeoPoint() {
        GeoPoint carGeoPt = new GeoPoint();
        CarLocationProvider car = CarLocationProvider.getInstance();
        carGeoPt = car.getLocationGeoPoint();
        if (carGeoPt != null && carGeoPt.isValid()) {

        } else {
            carGeoPt = car.getFallbackGeoPoint();
            if (carGeoPt != null && carGeoPt.isValid()) {

            } else {
                // Fall back to the car point held by the guidance engine
                int[] x = {0};
                int[] y = {0};
                // The engine writes its coordinates into one-element arrays. A zero in either
                // array is treated as no position, even if the call reports success.
                boolean bGetCarPointSuccess = BNRouteGuider.getInstance().getCarPoint(x, y);
                if (bGetCarPointSuccess && x[0] != 0 && y[0] != 0) {
                    LogUtil.e("BNLightCalRouteControll", "getCarGeoPoint. Engine(guidance_control) value is valid");
                    // A non-null but invalid fallback point is reused and overwritten in place. A
                    // new point is created only when the fallback was null.
                    if (carGeoPt == null) {
                        carGeoPt = new GeoPoint();
                    }
                    carGeoPt.setLongitudeE6(x[0]);
                    carGeoPt.setLatitudeE6(y[0]);
                }
            }
        }
        return carGeoPt;
    }

    /**
     * Returns false without calculating when buildRequest fails. The result says whether a
     * calculation was started, not whether it succeeded.
     */
    public static boolean planRoute(int source, int entry) {
        RoutePlanRequest requestV2 = buildRequest();
        if (requestV2 == null) {
            return false;
        }

        requestV2.source = source;
        requestV2.entry = entry;
        RouteGuideManager.getInstance().resetBeforeCalcRoute();
        BNRoutePlaner.getInstance().setCalcRouteType(1);
        BNRoutePlaner.getInstance().calcRoute(requestV2, true);
        // For source 0, the planner's calculation preference is copied into
        // RoutePreferenceController so the two stay in agreement.
        if (source == 0) {
            int method = BNRoutePlaner.getInstance().getCalcPreference(1);
            RoutePreferenceController.getInstance().setPreference(method);
        }
        return true;
    }

    /**
     * Like planRoute, this returns false only when no request could be built. An entry of zero or
     * less keeps the default of 2 set in buildRequest.
     */
    public static boolean addViaNode(GeoPoint geoPoint, String name, int entry, String uid) {
        RoutePlanRequest requestV2 = buildRequest();

        if (requestV2 == null) {
            return false;
        }
        if (entry > 0) {
            requestV2.entry = entry;
        }
        RoutePlanNode viaNode = new RoutePlanNode(geoPoint, 1,
                null, null);
        viaNode.mName = name;
        viaNode.mNodeType = 1;
        viaNode.setUID(uid);
        // Inserting at index 0 puts the new via node ahead of the via nodes copied from
        // NearbySearchModel.
        requestV2.viaNodes.add(0, viaNode);
        requestV2.extras = new Bundle();
        requestV2.extras.putBoolean("force_clear_last_route_plan_node", false);

        LogUtil.e("BNLightCalRouteControll",
                "addViaPtToCalcRoute() --> viaNodes.size() = " + (requestV2.viaNodes != null ? requestV2.viaNodes.size() : 0));
        LogUtil.e("BNLightCalRouteControll", "addViaPtToCalcRoute() --> requestV2 = " + requestV2.toString());
        BNRoutePlaner.getInstance().setCalcRouteType(1);
        BNRoutePlaner.getInstance().calcRoute(requestV2, true);
        return true;
    }

    /**
     * Uses calculation type 3, where adding a via node uses type 1. If no matching via node is
     * found, the route is still recalculated with every existing via node.
     */
    public static boolean deleteViaNode(GeoPoint geoPoint, int entry) {
        LogUtil.e("BNLightCalRouteControll", "removeViaPtToCalcRoute() --> geoPoint = " + (geoPoint == null ? "null" : geoPoint.toString()));
        RoutePlanRequest requestV2 = buildRequest();

        if (requestV2 == null) {
            LogUtil.e("BNLightCalRouteControll", "removeViaPtToCalcRoute --> requestV2 is null!!!");
            return false;
        }
        if (entry > 0) {
            requestV2.entry = entry;
        }
        if (requestV2.viaNodes != null && requestV2.viaNodes.size() > 0) {
            LogUtil.e("BNLightCalRouteControll", "removeViaPtToCalcRoute --> before remove via, request is " + requestV2.toString());
            // The lookup goes through NearbySearchModel using only the point. Removal works only
            // if the returned node matches an entry copied into this request's list.
            RoutePlanNode viaNode = NearbySearchModel.INSTANCE.findViaNode(new NearbyViaPoi(geoPoint));
            if (viaNode != null) {
                requestV2.viaNodes.remove(viaNode);
            }
        }
        requestV2.extras = new Bundle();
        requestV2.extras.putBoolean("force_clear_last_route_plan_node", false);
        BNRoutePlaner.getInstance().setCalcRouteType(3);
        BNRoutePlaner.getInstance().calcRoute(requestV2, true);
        return true;
    }

    /**
     * Returns null when the car point is missing or invalid, or when RoutePlanModel has no end
     * node. The caller must then skip the calculation. Otherwise the request starts at the car,
     * includes all current via nodes, and uses entry 2 and source 0 by default.
     */
    private static RoutePlanRequest buildRequest() {
        RoutePlanRequest requestV2 = new RoutePlanRequest();
        GeoPoint carPt = getCarGeoPoint();
        if (carPt == null || !carPt.isValid()) {
            return null;
        }
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        requestV2.startNode = new RoutePlanNode(carPt, 3, "我的位置", null);
        requestV2.startNode.mNodeType = 3;
        // This ensures viaNodes is non-null, so later addAll, add and remove calls don't need
        // their own checks.
        if (requestV2.viaNodes == null) {
            requestV2.viaNodes = new ArrayList<>();
        }
        if (NearbySearchModel.INSTANCE.getViaNodes() != null) {
            requestV2.viaNodes.addAll(NearbySearchModel.INSTANCE.getViaNodes());
        }

        requestV2.endNode = routePlanModel.getEndNode();
        if (requestV2.endNode == null) {
            SDKDebugFileUtil.getInstance().addCoreLog("CoreLog_Common: ", "getNormalRPRequest return endNode is null");
            return null;
        }
        requestV2.endNode.mNodeType = 1;
        requestV2.entry = 2;
        requestV2.source = 0;
        requestV2.routeExtra = null;
        return requestV2;
    }
}
