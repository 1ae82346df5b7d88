package com.baidu.navisdk.adapter.sl.orderstate;

import android.location.Location;
import android.os.SystemClock;

import com.baidu.navisdk.adapter.impl.SdkImplDispatcher;
import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.LocationManager2;

/**
 * 订单状态基类：进入时开始计时并累计行驶距离，退出时停止；有目标点的状态进入时算路到目标点。
 */
public abstract class BNBaseOrderState {

    private final int stateNum;
    private BNOrderInfo latestOrderInfo;
    /**
     * -1 means not yet entered, or not yet exited.
     */
    private long enterTime = -1;
    private long exitTime = -1;
    private long travelDistance;
    private LocationData lastLocation;
    private boolean routePlanOK;

    /**
     * Held in a field, so exit removes the same instance enter added.
     */
    private final LocationListener2 travelListener = new LocationListener2() {
        @Override
        public void onLocationChange(LocationData locData) {
            addTravel(locData);
        }

        @Override
        public void onWGS84LocationChange(LocationData wgs84LocData, LocationData gpsLocData) {
        }
    };

    BNBaseOrderState(int stateNum) {
        this.stateNum = stateNum;
    }

    public BNOrderInfo getLatestOrderInfo() {
        return latestOrderInfo;
    }

    public void setLatestOrderInfo(BNOrderInfo latestOrderInfo) {
        this.latestOrderInfo = latestOrderInfo;
    }

    /** The point this state drives to, or null for a state that waits. */
    RoutePlanNode getTargetNode() {
        return null;
    }

    /** Starts the clock and the distance count, and plans a route when there is a target. */
    public void enter() {
        LogUtil.out("BNOrderState", "enter state " + stateNum);
        // elapsedRealtime doesn't move when the wall clock is changed, so durations stay right.
        enterTime = SystemClock.elapsedRealtime();
        exitTime = -1;
        travelDistance = 0;
        // The first fix counts from where the state began. Without a current fix it only sets the
        // starting point.
        lastLocation = LocationManager2.getInstance().getCurLocation();
        LocationManager2.getInstance().addLocationListener(travelListener);
        // Without a target nothing is planned and routePlanOK is false.
        routePlanOK = getTargetNode() != null && planRoute();
    }

    /** Stops the clock and the distance count; the values stay readable. */
    public void exit() {
        LocationManager2.getInstance().removeLocationListener(travelListener);
        // Set once per entry and only after enter, so a second exit keeps the first time.
        if (enterTime >= 0 && exitTime < 0) {
            exitTime = SystemClock.elapsedRealtime();
        }
    }

    /** Seconds spent in this state, 0 if it was never entered. */
    public long getAlreadyTravelTime() {
        if (enterTime < 0) {
            return 0;
        }
        // While still in the state, time runs to now. The division drops the rest: 75999 ms gives
        // 75 s.
        long end = exitTime < 0 ? SystemClock.elapsedRealtime() : exitTime;
        return (end - enterTime) / 1000;
    }

    /** Metres driven between the fixes received in this state. */
    public long getAlreadyTravelDistance() {
        return travelDistance;
    }

    public boolean isRoutePlanOK() {
        return routePlanOK;
    }

    /** Plans again after a failed plan; false for a state without target. */
    public boolean tryagain() {
        if (getTargetNode() == null) {
            return false;
        }
        // A plan that passed is not redone.
        if (!routePlanOK) {
            routePlanOK = planRoute();
        }
        return routePlanOK;
    }

    private void addTravel(LocationData locData) {
        if (lastLocation != null) {
            float[] result = new float[1];
            Location.distanceBetween(lastLocation.latitude, lastLocation.longitude,
                    locData.latitude, locData.longitude, result);
            // Each step is rounded to whole metres, so a step under half a metre adds 0.
            travelDistance += Math.round(result[0]);
        }
        lastLocation = locData;
        RoutePlanNode target = getTargetNode();
        if (routePlanOK && target != null && target.isNodeSettedData()) {
            // The distance and time left to the target, as the engine reports them while driving.
            float[] left = new float[1];
            Location.distanceBetween(locData.latitude, locData.longitude,
                    target.mGeoPoint.getLatitudeE6() / 1e6, target.mGeoPoint.getLongitudeE6() / 1e6, left);
            // Straight-line metres to the target, and seconds at MEAN_SPEED. The message goes
            // through SdkImplDispatcher, which drops it until a route message has come.
            SdkImplDispatcher.getInstance().onCommonMessageCallback(SdkImplDispatcher.MSG_ETA_CHANGED,
                    Math.round(left[0]), (int) Math.round(left[0] / RoutePlanModel.MEAN_SPEED), null);
        }
    }

    /** Plans from the car's latest fix to the target; false without a fix or a valid plan. */
    private boolean planRoute() {
        LocationData car = LocationManager2.getInstance().getCurLocation();
        // No fix yet: the plan fails, and tryagain can plan later.
        if (car == null) {
            return false;
        }
        RoutePlanRequest request = new RoutePlanRequest();
        // Starts from the car's latest fix, not from the fix taken at enter.
        request.startNode = new RoutePlanNode(car.toGeoPoint(), 3, "我的位置", null);
        request.endNode = getTargetNode();
        return BNRoutePlaner.getInstance().calcRoute(request, true);
    }
}
