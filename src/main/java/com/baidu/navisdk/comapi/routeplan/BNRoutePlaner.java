package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import com.baidu.navisdk.adapter.impl.SdkImplDispatcher;
import com.baidu.navisdk.comapi.routeplan.v2.BNRoutePlanerV2;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.db.listener.ViaRouteListener;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.platform.comjni.util.JNIMD5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route planning: a request's nodes become the current route of {@link RoutePlanModel}, one
 * route along straight legs between the nodes.
 */
public class BNRoutePlaner {

    private static final String TAG = "BNRoutePlaner";
    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    private final List<ViaRouteListener> viaRouteListeners = new CopyOnWriteArrayList<>();
    private RoutePlanSession session;
    /**
     * Counts calculations. Each new session takes the next id, starting at 1.
     */
    private int sessionCount;
    private int calcRouteType;
    private int lastPreference;

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    /** Kind of the next calculation (1 new route or added via point, 3 removed via point ...). */
    public synchronized void setCalcRouteType(int type) {
        calcRouteType = type;
    }

    /**
     * Plans the request's route. Without a start or a destination nothing is planned.
     *
     * @param notifyListeners whether the via-route listeners hear of the new route
     * @return whether a route was planned
     */
    public boolean calcRoute(RoutePlanRequest request, boolean notifyListeners) {
        // BNRoutePlanerV2.plan() returns null on this same condition. This check keeps that null
        // from being dereferenced below.
        if (request == null || request.startNode == null || request.endNode == null) {
            LogUtil.e(TAG, "calcRoute: no start or destination in " + request);
            return false;
        }
        // For a valid plan, plan() has already published the routes to the model, so the model
        // read below holds the new route.
        if (!BNRoutePlanerV2.plan(request).isValid()) {
            LogUtil.e(TAG, "calcRoute: no valid plan type for " + request);
            return false;
        }
        RoutePlanModel model = getRoutePlanModel();
        synchronized (this) {
            // Session, preference and model fields change together under one lock.
            session = new RoutePlanSession(++sessionCount, request);
            lastPreference = request.preference;
            // calcRouteType stays in effect for later calculations until it is set again.
            model.setRoutePlanType(calcRouteType);
            model.setNetMode(NetworkUtils.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? "online" : "offline");
        }
        NaviResultModel.getInstance().setPlannedDistance(model.getLeftDistance());
        LogUtil.e(TAG, "calcRoute: " + model.getLeftDistance() + " m");
        if (notifyListeners && request.viaNodes != null && !request.viaNodes.isEmpty()) {
            for (ViaRouteListener l : viaRouteListeners) {
                // Each listener gets its own copy of the via nodes.
                l.onAddViaRoute(new ArrayList<>(request.viaNodes), request.preference);
            }
        }
        // Planned means the model's state is non-zero, not only that the plan was valid.
        boolean planned = model.getRoutePlanState() != 0;
        if (planned) {
            // The engine tells the SDK's order side of the new route and its ETA.
            Bundle route = new Bundle();
            fillRouteSessionInfo(route);
            SdkImplDispatcher.getInstance().onCommonMessageCallback(SdkImplDispatcher.MSG_ROUTE_CHANGED, 0, 0, route);
            SdkImplDispatcher.getInstance().onCommonMessageCallback(SdkImplDispatcher.MSG_ETA_CHANGED,
                    model.getLeftDistance(), model.getLeftTime(), null);
        }
        return planned;
    }

    /** Preference of the last calculation of the given kind of route. */
    public synchronized int getCalcPreference(int routeKind) {
        return lastPreference;
    }

    public RoutePlanModel getRoutePlanModel() {
        return (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    }

    public synchronized RoutePlanSession getRoutePlanSession() {
        return session;
    }

    public int getRoutePlanType() {
        return getRoutePlanModel().getRoutePlanType();
    }

    public boolean isOfflineRoute() {
        return "offline".equals(getRoutePlanModel().getNetMode());
    }

    public boolean isRoutePlanReady() {
        return getRoutePlanModel().getRoutePlanState() != 0;
    }

    public void registerViaRouteListener(ViaRouteListener listener) {
        // Duplicates are ignored. The copy-on-write list lets listeners be added while calcRoute()
        // iterates over them.
        if (listener != null && !viaRouteListeners.contains(listener)) {
            viaRouteListeners.add(listener);
        }
    }

    /** Puts the session id ("session") and a digest of the route's nodes ("md5") into the bundle. */
    public void fillRouteSessionInfo(Bundle bundle) {
        RoutePlanSession current = getRoutePlanSession();
        RoutePlanModel model = getRoutePlanModel();
        // The session is empty before any calculation.
        bundle.putString("session", current == null ? "" : String.valueOf(current.getId()));
        StringBuilder route = new StringBuilder();
        // The digest covers only the start, the end and the remaining distance, so via points do
        // not change it. With no nodes the text is "-;-;" followed by the distance.
        for (RoutePlanNode node : new RoutePlanNode[]{model.getStartNode(), model.getEndNode()}) {
            route.append(node == null ? "-" : String.valueOf(node.mGeoPoint)).append(';');
        }
        route.append(model.getLeftDistance());
        bundle.putString("md5", JNIMD5.GetSignMD5String(route.toString()));
    }
}
