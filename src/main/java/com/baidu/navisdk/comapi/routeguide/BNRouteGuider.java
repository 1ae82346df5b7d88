package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.comapi.trajectory.BNTrajectoryManager;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    private String endName = "";

    /** Starts guidance and records its track from the start's name; the end's name ends it. */
    public void startRouteGuide(String startName, String endName) {
        this.endName = endName == null ? "" : endName;
        RouteGuideUiController.getInstance().setRouteGuiding(true);
        NaviResultModel.getInstance().setArriveDest(false);
        BNTrajectoryManager.getInstance().resetShouldShowNaviResult();
        BNTrajectoryManager.getInstance().startRecord("", startName, 1, true, false);
    }

    /** Ends guidance, and its track with the end's name. */
    public void stopRouteGuide() {
        RouteGuideUiController.getInstance().setRouteGuiding(false);
        BNTrajectoryManager.getInstance().endRecord(endName, true, 2);
    }
}
