/*
 * Holds the flags and sub-models that the car route page logic reads and writes during one flow.
 * Each instance builds its own map layer, driving mode and route calculation models, with the
 * calculation model given a new yellow tips model. Of the flags, only route loading and the exit
 * map-mode flag can be reached from outside this class, through the methods defined here.
 */
package com.baidu.navisdk.module.routeresult.logic;

import com.baidu.navisdk.NaviIntentUtil;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingModeModel;
import com.baidu.navisdk.module.routeresult.logic.maplayer.model.MapLayerModel;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultBaseLogicState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteModel;
import com.baidu.navisdk.module.yellowtips.YellowTipsModel;

/**
 * 逻辑层可用的变量(流程上的临时变量)
 */

public class RouteResultLogicState extends RouteResultBaseLogicState {
    private long lastUpdateTime = -1;
    private boolean exitNotChangeMapMode;

    /**
     * 地图图层
     */
    private MapLayerModel mapLayerModel = new MapLayerModel();
    /**
     * 驾车模式控制
     */
    private DrivingModeModel drivingModel = new DrivingModeModel();
    /**
     * 算路业务
     */
    private CalcRouteModel calcRouteModel = new CalcRouteModel(new YellowTipsModel());
    private boolean e3Flag = false;
    private boolean routeSearchFinished = false;
    private boolean mapModeChanged = false;
    private boolean routeCalcFailed = false;
    private boolean yellowTipShowing = false;
    private boolean drivingModeEnabled = false;
    private boolean cityListLoaded = false;
    private boolean trafficShowing = false;
    private boolean showingDetail = false;
    private int maxPageCount = 4;
    private boolean pageScrolling = false;
    private boolean bubbleShowing = false;
    private boolean panelExpanded = false;
    private boolean routeLoading = false;
    private boolean hasPendingUpdate = false;
    /**
     * Unlike the other flags, this one starts true.
     */
    private boolean toolboxEnabled = true;
    private boolean navigating = false;
    private boolean refreshRequested = false;
    private int vehicleState = 1;
    private int selectedIndex = 0;
    /**
     * The intent key is read once when the state is created, so a later change to the key is not
     * seen by this instance.
     */
    private String intentKey = NaviIntentUtil.getIntentKey();
    private int retryCount = 0;

    /**
     * Read by the manager's showing check; it is true only after an empty route list has arrived.
     */
    public boolean isRouteLoading() {
        return routeLoading;
    }

    public void setRouteLoading(boolean routeLoading) {
        this.routeLoading = routeLoading;
    }

    /**
     * Only a setter exists here, and the logic controller's override writes the value through it.
     */
    public void setExitNotChangeMapMode(boolean exitNotChangeMapMode) {
        this.exitNotChangeMapMode = exitNotChangeMapMode;
    }
}
