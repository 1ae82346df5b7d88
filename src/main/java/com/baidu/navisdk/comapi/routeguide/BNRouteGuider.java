package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.BNTrajectoryManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    /** Starts guidance on the planned route and records its track from the start's name. */
    public void startRouteGuide(String startName) {
        RouteGuideUiController.getInstance().setRouteGuiding(true);
        NaviResultModel.getInstance().setArriveDest(false);
        BNTrajectoryManager.getInstance().resetShouldShowNaviResult();
        BNTrajectoryManager.getInstance().startRecord("", startName, 1, true, false);
    }

    /** Ends guidance, and its track with the planned end's name. */
    public void stopRouteGuide() {
        RouteGuideUiController.getInstance().setRouteGuiding(false);
        RoutePlanNode end = BNRoutePlaner.getInstance().getRoutePlanModel().getEndNode();
        BNTrajectoryManager.getInstance().endRecord(end == null ? "" : end.mName, true, 2);
    }
}
