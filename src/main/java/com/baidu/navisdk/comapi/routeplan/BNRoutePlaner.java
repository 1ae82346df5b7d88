package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import com.baidu.navisdk.adapter.impl.SdkImplDispatcher;
import com.baidu.navisdk.comapi.routeplan.v2.BNRoutePlanerV2;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanHolder;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.platform.comjni.util.JNIMD5;

public class BNRoutePlaner {
    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    private int sessionCount;
    private String session;
    private String routeMd5;
    private int routePlanType = -1;

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    /**
     * Plans the request. On success the route is in the route plan model, a new session starts,
     * and the engine's route-changed (35) and ETA (36) messages go to the SDK's dispatcher.
     */
    public boolean calcRoute(RoutePlanRequest request, boolean newSession) {
        RoutePlanHolder holder = BNRoutePlanerV2.plan(request);
        if (holder == null || !holder.isValid()) {
            return false;
        }
        RoutePlanModel model = getRoutePlanModel();
        StringBuilder sb = new StringBuilder().append(request.startNode.mGeoPoint).append(';');
        if (request.viaNodes != null) {
            for (RoutePlanNode node : request.viaNodes) {
                sb.append(node.mGeoPoint).append(';');
            }
        }
        sb.append(request.endNode.mGeoPoint);
        synchronized (this) {
            if (newSession || session == null) {
                session = String.valueOf(++sessionCount);
            }
            routeMd5 = JNIMD5.GetSignMD5String(sb.toString());
            routePlanType = 3;
        }
        Bundle route = new Bundle();
        fillRouteSessionInfo(route);
        SdkImplDispatcher.getInstance().onCommonMessageCallback(35, 0, 0, route);
        SdkImplDispatcher.getInstance().onCommonMessageCallback(36, model.getLeftDistance(),
                model.getLeftTime(), null);
        return true;
    }

    public RoutePlanModel getRoutePlanModel() {
        return (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    }

    /** 3 after a valid plan, -1 before any. */
    public synchronized int getRoutePlanType() {
        return routePlanType;
    }

    /** Puts the current "session" and route "md5" into the bundle, when there is a route. */
    public synchronized void fillRouteSessionInfo(Bundle bundle) {
        if (bundle != null && session != null) {
            bundle.putString("session", session);
            bundle.putString("md5", routeMd5);
        }
    }
}
