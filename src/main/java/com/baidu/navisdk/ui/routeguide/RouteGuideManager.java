package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.db.listener.ViaNodeListener;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of route guidance around route calculations: whether a route is ready, and the
 * listeners of passed via points and cleared routes.
 */
public class RouteGuideManager {

    private static final RouteGuideManager INSTANCE = new RouteGuideManager();

    /**
     * Copy-on-write lets a listener register while the list is being walked, with no
     * ConcurrentModificationException.
     */
    private final List<ViaNodeListener> viaNodeListeners = new CopyOnWriteArrayList<>();

    public static RouteGuideManager getInstance() {
        return INSTANCE;
    }

    /** Whether the last route calculation gave a route. */
    public boolean hasCalcRouteOk() {
        return BNRoutePlaner.getInstance().isRoutePlanReady();
    }

    /** Drops the current route before a new calculation, telling the via-node listeners. */
    public void resetBeforeCalcRoute() {
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        // The plan state is set to 0 before the listeners are told, so they already see it reset.
        model.setRoutePlanState(0);
        for (ViaNodeListener l : viaNodeListeners) {
            l.onClearRoutes();
        }
    }

    public void registerViaNodeListener(ViaNodeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !viaNodeListeners.contains(listener)) {
            viaNodeListeners.add(listener);
        }
    }

    /** Called by guidance when the car passed a via point. */
    public void onPassedViaNode(RoutePlanNode node) {
        for (ViaNodeListener l : viaNodeListeners) {
            l.onPassedViaNode(node);
        }
    }
}
