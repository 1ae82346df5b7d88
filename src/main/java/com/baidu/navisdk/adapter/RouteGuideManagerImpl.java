/*
 * Guidance starts in onCreate from the plan manager's last route. updateLocation then moves the
 * driver, and resetEndNodeInNavi plans again from the driver's spot. A non-null view means
 * guidance is running; onDestroy clears it. Before onCreate, and after onDestroy or arrival,
 * updateLocation and resetEndNodeInNavi do nothing.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.util.logic.LocationManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Guidance along the last planned route: it keeps where the driver is and where the route ends,
 * shows what is left, and ends when the driver comes within {@link #ARRIVE_METRES} of the end.
 */
class RouteGuideManagerImpl implements IBNRouteGuideManager {

    /**
     * Compared with the distance rounded to whole metres: 50 m left ends guidance, 51 m does not.
     */
    static final int ARRIVE_METRES = 50;

    private final RoutePlanManagerImpl planManager;
    private OnNavigationListener listener;
    private TextView view;
    private BNRoutePlanNode start;
    private BNRoutePlanNode end;
    /**
     * The driver's last known position, set to the route's start in onCreate.
     */
    private double lat;
    private double lng;

    RouteGuideManagerImpl(RoutePlanManagerImpl planManager) {
        this.planManager = planManager;
    }

    @Override
    public View onCreate(Activity activity, OnNavigationListener listener) {
        List<BNRoutePlanNode> nodes = planManager.getRouteNodes();
        // Before any plan the node list is empty, so this returns null and leaves the fields
        // untouched.
        if (nodes.size() < 2) {
            return null;
        }
        this.listener = listener;
        start = nodes.get(0);
        end = nodes.get(nodes.size() - 1);
        lat = start.getLatitude();
        lng = start.getLongitude();
        view = new TextView(activity);
        // Converts 16 dp to pixels, e.g. a density of 2.0 gives 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(18);
        show();
        BNRouteGuider.getInstance().startRouteGuide(start.getName(), end.getName());
        return view;
    }

    private void show() {
        if (view != null) {
            // Formats metres as kilometres with one decimal, e.g. 12345 m shows as 12.3.
            // Locale.ROOT keeps the decimal point a dot on every device.
            int left = RoutePlanManagerImpl.distance(lat, lng, end.getLatitude(), end.getLongitude());
            view.setText("导航中\n" + start.getDescription() + " → " + end.getDescription()
                    + "\n剩余 " + String.format(Locale.ROOT, "%.1f", left / 1000.0) + " 公里");
        }
    }

    @Override
    public void updateLocation(double latitude, double longitude) {
        if (view == null) {
            return;
        }
        lat = latitude;
        lng = longitude;
        LocationData fix = new LocationData();
        fix.latitude = latitude;
        fix.longitude = longitude;
        fix.time = System.currentTimeMillis();
        LocationManager2.getInstance().updateLocation(fix);
        show();
        if (RoutePlanManagerImpl.distance(lat, lng, end.getLatitude(), end.getLongitude()) <= ARRIVE_METRES) {
            NaviResultModel.getInstance().setArriveDest(true);
            // The listener is copied first because onDestroy sets the field to null; when it hears
            // the end, guidance has already stopped.
            OnNavigationListener l = listener;
            onDestroy();
            l.onNaviGuideEnd();
        }
    }

    @Override
    public void resetEndNodeInNavi(final BNRoutePlanNode endNode) {
        if (view == null) {
            return;
        }
        // The new start is the driver's last position from updateLocation, or the route's start if
        // there has been no update.
        BNRoutePlanNode here = new BNRoutePlanNode.Builder().name("当前位置").description("当前位置")
                .latitude(lat).longitude(lng).coordinateType(2).build();
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(here);
        nodes.add(endNode);
        // routeplanToNavi makes this handler the dispatcher's only listener. The handler runs on
        // the main looper, so it can touch the view.
        planManager.routeplanToNavi(nodes, 1, null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Guidance may end before the plan's messages arrive; such messages are dropped.
                if (listener == null) {
                    return;
                }
                if (msg.what == IBNRoutePlanManager.MSG_SUCCESS) {
                    // The end changes only on success, so a failed plan keeps guiding to the old
                    // end.
                    end = endNode;
                    show();
                }
                // Every plan message, whether start, success, failure or ready, is passed on with
                // its codes and data.
                listener.notifyOtherAction(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        });
    }

    @Override
    public void onDestroy() {
        // stopRouteGuide runs only while guidance is running, so a second onDestroy does not call
        // it again.
        if (view != null) {
            BNRouteGuider.getInstance().stopRouteGuide();
        }
        listener = null;
        view = null;
    }
}
