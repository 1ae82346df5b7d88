package com.baidu.navisdk.comapi.routeguide;

import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.module.perform.PerformMonitor;
import com.baidu.navisdk.module.powersavemode.BatteryReceiver;
import com.baidu.navisdk.module.powersavemode.LimitFrameControl;
import com.baidu.navisdk.util.logic.LocationManager2;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.BNTrajectoryManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.RGProNaviView;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Route guidance along the planned route: follows the car point it is given (navigating from
 * the first point on a planned route until stopped), tells when via
 * points and the destination are reached, and answers route information.
 */
public class BNRouteGuider {

    /** Distance within which a via point or the destination counts as reached, in meters. */
    private static final double REACH_DISTANCE = 50;

    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    /**
     * Null before the first update and after stop. getCarPoint() then falls back to the planned
     * start.
     */
    private GeoPoint carPoint;
    /**
     * Index of the next via point to reach. Via points are passed strictly in order, so the index
     * only grows until stop resets it to 0.
     */
    private int passedVias;
    private boolean navigating;
    private String specVoiceTaskId;
    private boolean specVoiceInUse;
    /** -1 no rate given, 0 16k, 1 24k */
    private int specVoiceRateType = -1;

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the car point (longitude, latitude x 1e6) into x[0], y[0]: the last point given to
     * {@link #updateCarPoint}, else the start of the planned route.
     *
     * @return false when there is neither
     */
    public synchronized boolean getCarPoint(int[] x, int[] y) {
        GeoPoint p = carPoint;
        if (p == null) {
            RoutePlanNode start = BNRoutePlaner.getInstance().getRoutePlanModel().getStartNode();
            p = start == null ? null : start.mGeoPoint;
        }
        // An invalid point counts as no point, and x and y are left untouched.
        if (p == null || !p.isValid()) {
            return false;
        }
        // x and y must each have at least one element.
        x[0] = p.getLongitudeE6();
        y[0] = p.getLatitudeE6();
        return true;
    }

    /** Moves the car (degrees x 1e6) and checks the next via point and the destination. */
    public void updateCarPoint(int longitudeE6, int latitudeE6) {
        RoutePlanNode passed = null;
        synchronized (this) {
            carPoint = new GeoPoint(longitudeE6, latitudeE6);
            // Navigation turns on with the first car point that arrives once a route is ready.
            // After that it follows the plan's state on every update.
            navigating = BNRoutePlaner.getInstance().isRoutePlanReady();
            java.util.List<RoutePlanNode> vias = NearbySearchModel.INSTANCE.getViaNodes();
            // At most one via point is passed per update, even when the car is near several.
            if (passedVias < vias.size() && reached(vias.get(passedVias))) {
                passed = vias.get(passedVias++);
            }
            RoutePlanNode end = BNRoutePlaner.getInstance().getRoutePlanModel().getEndNode();
            // The destination counts only after every via point is passed. Arrival is set again on
            // each update while the car stays within 50 m.
            if (passedVias >= vias.size() && end != null && reached(end)) {
                NaviResultModel.getInstance().setArriveDest(true);
            }
        }
        // The passed via point is reported outside the lock.
        if (passed != null) {
            RouteGuideManager.getInstance().onPassedViaNode(passed);
        }
    }

    private boolean reached(RoutePlanNode node) {
        GeoPoint p = node.mGeoPoint;
        // Called only after carPoint is set, so it is non-null here. Values go back to degrees for
        // a distance in meters, e.g. 116397000 becomes 116.397.
        return p != null && p.isValid() && CoordinateUtils.getDistance(carPoint.getLongitudeE6() / 1e6,
                carPoint.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6, p.getLatitudeE6() / 1e6) <= REACH_DISTANCE;
    }

    /**
     * Fills the bundle with the route's figures ("totalDist" meters, "totalTime" seconds,
     * "routeCount"); the kind of information asked for (17 jam avoidance, 26 voice text ...)
     * has nothing more here, as the route carries no traffic or voice data.
     *
     * @return whether there is a route
     */
    public boolean getRouteInfoInUniform(int type, Bundle out) {
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        // State 0 means no route, and the bundle stays untouched.
        if (model.getRoutePlanState() == 0) {
            return false;
        }
        out.putInt("totalDist", model.getLeftDistance());
        out.putInt("totalTime", model.getLeftTime());
        out.putInt("routeCount", model.getRouteCount());
        return true;
    }

    /** Whether guidance follows the car along a planned route. */
    public synchronized boolean isNavigating() {
        return navigating;
    }

    /**
     * Kept from startRouteGuide() for the end of the track in stopRouteGuide(). It is never null.
     */
    private String endName = "";

    /** Follows the fixes while guiding. */
    private final LocationListener2 carFollower = new LocationListener2() {
        @Override
        public void onLocationChange(LocationData locData) {
            // The value is rounded, not truncated. 116.397 x 1e6 can come out as 116396999.99...,
            // which rounding turns into 116397000.
            updateCarPoint((int) Math.round(locData.longitude * 1e6), (int) Math.round(locData.latitude * 1e6));
        }

        @Override
        public void onWGS84LocationChange(LocationData wgs84LocData, LocationData gpsLocData) {
            // The car follows the map-coordinate fixes of onLocationChange only.
        }
    };
    private LimitFrameControl limitFrameControl;
    private BatteryReceiver batteryReceiver;

    /**
     * Starts guidance and records its track from the start's name; the end's name ends it.
     * While guiding, the fixes move the car, and the map's frame rate follows the battery.
     */
    public void startRouteGuide(String startName, String endName) {
        // A null end name is stored as empty, so the track always ends with a string.
        this.endName = endName == null ? "" : endName;
        PerformMonitor.getInstance().markTime("sdk_routeguide_start_nav_really");
        LocationManager2.getInstance().addLocationListener(carFollower);
        startPowerSave();
        RouteGuideUiController.getInstance().setRouteGuiding(true);
        RGProNaviView.getInstance().setNaviState(true, true);
        // Arrival is cleared before the track starts, so a previous guidance's arrival does not
        // carry over.
        NaviResultModel.getInstance().setArriveDest(false);
        BNTrajectoryManager.getInstance().resetShouldShowNaviResult();
        BNTrajectoryManager.getInstance().startRecord("", startName, 1, true, false);
    }

    /**
     * Ends guidance: the car point and the passed via points are forgotten, and the track ends
     * with the end's name. The quit is timed, and its performance report follows 10 s later.
     */
    public void stopRouteGuide() {
        PerformMonitor.getInstance().markTime("on_quit_nav_click");
        // The listener is removed before the car state is reset, so fixes stop before the car
        // point is cleared.
        LocationManager2.getInstance().removeLocationListener(carFollower);
        stopPowerSave();
        PerformMonitor.getInstance().markTime("on_quit_nav_end");
        PerformMonitor.getInstance().startReport(10, "");
        synchronized (this) {
            navigating = false;
            carPoint = null;
            passedVias = 0;
        }
        RouteGuideUiController.getInstance().setRouteGuiding(false);
        RGProNaviView.getInstance().setNaviState(false, false);
        BNTrajectoryManager.getInstance().endRecord(endName, true, 2);
    }

    private synchronized void startPowerSave() {
        Context context = AppContext.getInstance().getAppContext();
        // Returns when power saving is already running, so a second start neither makes a second
        // frame limiter nor registers the receiver twice. Without an app context, power saving
        // stays off.
        if (limitFrameControl != null || context == null) {
            return;
        }
        limitFrameControl = new LimitFrameControl(1);
        limitFrameControl.start();
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.register(context);
    }

    private synchronized void stopPowerSave() {
        // Nothing to stop when power saving never started. batteryReceiver is set together with
        // limitFrameControl, so it is non-null here.
        if (limitFrameControl == null) {
            return;
        }
        limitFrameControl.stop();
        limitFrameControl = null;
        batteryReceiver.unregister(AppContext.getInstance().getAppContext());
        batteryReceiver = null;
    }

    /** The voice package that guidance speaks with; useSpec marks a mixed (custom) package. */
    public synchronized void setSpecVoiceTaskId(String taskId, boolean useSpec) {
        // -1 means no sample rate is given.
        setSpecVoiceTaskIdWithSampleRate(taskId, useSpec, -1);
    }

    public synchronized void setSpecVoiceTaskIdWithSampleRate(String taskId, boolean useSpec, int rateType) {
        // All three fields are set under one lock, so a reader never sees one task id paired with
        // another task's rate.
        specVoiceTaskId = taskId;
        specVoiceInUse = useSpec;
        specVoiceRateType = rateType;
    }

    public synchronized String getSpecVoiceTaskId() {
        return specVoiceTaskId;
    }

    public synchronized int getSpecVoiceRateType() {
        return specVoiceRateType;
    }
}
