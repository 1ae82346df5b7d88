/*
 * Wraps the navigation SDK's route-guide view together with three hidden destination panels. It
 * ties the screen's life to a foreground service and the GPS feed. If onCreate gets no guide view,
 * the screen finishes with guiding left false, and later teardown is skipped. Otherwise each
 * location from GPSManager goes through onLocation. onLocation appends it to an in-memory record,
 * passes it to the uploader when an order code was given, and moves the guide's position.
 * onDestroy releases the guide, GPS, uploader and service, and hands the record to GPSFileUtil.
 */
package com.jalmetec.fsdesignateddrive.navi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.navi.GeoCoderView;
import com.jalmetec.fsdesignateddrive.navi.GPSFileUtil;
import com.jalmetec.fsdesignateddrive.navi.GPSManager;
import com.jalmetec.fsdesignateddrive.navi.UploadGPSManager;
import com.jalmetec.fsdesignateddrive.navi.service.ForegroundService;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.view.navipoi.NaviPOIView;
import com.jalmetec.fsdesignateddrive.view.navipoi.NaviSuggestionView;

/**
 * The guidance screen for the route just planned. While it is open the navigation notification
 * stays up, and for an order (extra "OrderSysCode") each GPS fix is uploaded with its speed and
 * kept in the session's GPS file. A tap on the guide view opens the panels that change the
 * destination (extras "start_node", "end_node"): place search, suggestions and geocoding.
 */
public class DemoGuideActivity extends Activity {

    /** Speeds above this, in km/h, are marked as over the limit. */
    private static final float OVER_SPEED = 120;

    /**
     * The three panels share this manager, which they receive in withPanels; it is released on
     * back and in onDestroy.
     */
    private IBNRouteGuideManager guideManager;
    /**
     * This stays null when the intent carries no "OrderSysCode", and every use checks for that.
     */
    private UploadGPSManager uploadGPSManager;
    /**
     * Holds one line per location as "lat,lng^speed"; for example 23.1, 113.2 at speed 45 gives
     * "23.1,113.2^45" and a newline.
     */
    private final StringBuilder gpsRecord = new StringBuilder();
    /** False when there was no route to guide along and the screen closed at once. */
    private boolean guiding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // The listener finishes the screen when guidance ends; any other SDK action is only
        // logged.
        View view = guideManager.onCreate(this, new IBNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
                L.e("导航消息:" + actionType);
            }
        });
        if (view == null) {
            Toast.makeText(this, "没有规划好的路线", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(withPanels(view));
        // This is set only after the guide view is in place, so teardown runs only for a screen
        // that really began guiding.
        guiding = true;
        Intent service = new Intent(this, ForegroundService.class);
        // From API 26 the app may not start a plain background service while in the background, so
        // it uses startForegroundService. Android then expects the service to call startForeground
        // soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(service);
        } else {
            startService(service);
        }
        String orderSysCode = getIntent().getStringExtra("OrderSysCode");
        if (orderSysCode != null) {
            uploadGPSManager = new UploadGPSManager(orderSysCode, new UploadGPSManager.UploadRespCallback() {
                @Override
                public void uploadFailed(String info) {
                    L.e("GPS上传失败:" + info);
                }

                @Override
                public void uploadSuccess() {
                    L.e("GPS上传成功");
                }
            });
        }
        // GPSFileUtil is set up before locations start arriving; its onDestroy later receives the
        // whole session's record.
        GPSFileUtil.onCreate();
        GPSManager.getInstance(this).setLocationChangeListener(new GPSManager.OnLocationChangeListener() {
            @Override
            public void onChange(String tag, String speed, String lat, String lng) {
                onLocation(speed, lat, lng);
            }
        });
    }

    /** The guide view above the destination panels, which stay hidden until it is tapped. */
    private View withPanels(View guideView) {
        // Either node is null when its extra is missing. Only a non-null end becomes the default
        // destination of the suggestion and geocoder panels.
        BNRoutePlanNode start = (BNRoutePlanNode) getIntent().getSerializableExtra("start_node");
        BNRoutePlanNode end = (BNRoutePlanNode) getIntent().getSerializableExtra("end_node");
        final NaviPOIView poiView = new NaviPOIView(this).initDefaultNode(guideManager, start, end);
        final NaviSuggestionView suggestionView = new NaviSuggestionView(this, guideManager);
        final GeoCoderView geoCoderView = new GeoCoderView(this, guideManager);
        if (end != null) {
            suggestionView.setDefaultEndNode(end);
            geoCoderView.setDefaultEndNode(end);
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        guideView.setId(R.id.navi_guide_view);
        column.addView(guideView);
        // All three panels start GONE below the guide view, and one tap on the guide view calls
        // show on each of them.
        for (View panel : new View[]{poiView, suggestionView, geoCoderView}) {
            panel.setVisibility(View.GONE);
            column.addView(panel);
        }
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poiView.show();
                suggestionView.show();
                geoCoderView.show();
            }
        });
        // The column sits in a ScrollView so the opened panels can be scrolled to beneath the
        // guide view.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        return scroll;
    }

    private void onLocation(String speed, String lat, String lng) {
        gpsRecord.append(lat).append(',').append(lng).append('^').append(speed).append('\n');
        if (uploadGPSManager != null) {
            // The speed string is parsed as km/h: "130" is flagged as over the limit, while "120"
            // is not. A non-numeric speed, lat or lng throws NumberFormatException.
            uploadGPSManager.addGPSInfo(lat, lng, speed, Float.parseFloat(speed) > OVER_SPEED);
        }
        guideManager.updateLocation(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** Back ends guidance, then leaves the screen. */
    @Override
    public void onBackPressed() {
        // Guidance is ended first, and the default back handling then finishes the screen.
        if (guiding) {
            guideManager.onDestroy();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that closed for lack of a route never started the service, GPS listener or
        // uploader, so there is nothing to release.
        if (!guiding) {
            return;
        }
        guideManager.onDestroy();
        GPSManager.onDestroy();
        // The whole session's record is written once, here at the end.
        GPSFileUtil.onDestroy(gpsRecord.toString());
        if (uploadGPSManager != null) {
            uploadGPSManager.onDestroy();
        }
        // Stops the notification service that onCreate started.
        stopService(new Intent(this, ForegroundService.class));
    }
}
