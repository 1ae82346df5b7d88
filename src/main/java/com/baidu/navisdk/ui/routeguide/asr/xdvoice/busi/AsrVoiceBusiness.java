package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi;

import com.baidu.navisdk.asr.AsrController;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.network.LocationShareHttpRequestManager;
import com.baidu.navisdk.ui.search.model.NavPoiResult;
import com.baidu.navisdk.ui.search.model.PoiResult2;

import java.util.HashMap;

/**
 * The voice assistant's commands on the recognition engine. A destination change ends the
 * running recognition and replans from the plan's start; when this user leads a location-share group and the change
 * did not come from the group, the group's destination follows.
 */
public class AsrVoiceBusiness implements VoiceBusiness {

    private final AsrEngine engine;
    /**
     * True when the group asked for the change, so the destination is not sent back to the group.
     */
    private boolean locationShareRoute;

    public AsrVoiceBusiness(AsrEngine engine) {
        this.engine = engine;
    }

    @Override
    public void setLocationShareRoute(boolean locationShareRoute) {
        this.locationShareRoute = locationShareRoute;
    }

    @Override
    public void changeDestination(PoiResult2 poi, int from) {
        // Only a running recognition is cancelled.
        if (engine.isActive()) {
            AsrController.cancel();
        }
        // The route is requested even when the location is null; only the group update below is
        // skipped then.
        RoutePlanNode end = new RoutePlanNode(poi.location, from, poi.name, null);
        end.setUID(poi.uid);
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = BNRoutePlaner.getInstance().getRoutePlanModel().getStartNode();
        request.endNode = end;
        BNRoutePlaner.getInstance().calcRoute(request, false);
        // Only the group creator, marked by the string "1", pushes the new destination, and only
        // when there is a location.
        if (!locationShareRoute && "1".equals(GroupInfoManager.getInstance().getIsGroupCreator()) && poi.location != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", poi.name);
            params.put("uid", poi.uid);
            // Longitude first, each as the point's E6 integer, e.g. "116400000,39900000".
            params.put("location", poi.location.getLongitudeE6() + "," + poi.location.getLatitudeE6());
            // No callback is passed, so the result of the group update is not checked.
            LocationShareHttpRequestManager.getInstance().performHttpRequest("group/setdest/", params, null);
        }
    }

    /** The picked place becomes the new destination. */
    @Override
    public void handlePoiResult(NavPoiResult poi, int from) {
        PoiResult2 result = new PoiResult2();
        result.name = poi.name;
        result.uid = poi.uid;
        result.location = poi.geoPoint;
        changeDestination(result, from);
    }
}
