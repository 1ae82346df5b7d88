/*
 * Checks NearbySearchController inside a Robolectric FragmentActivity that has a GPS fix at
 * (116.35, 39.85) and a two-node plan. setUp wires a LightNaviMessageCenter whose "page"
 * subscriber records message types. It also wires a LoopWorker whose onMessage records message
 * objects, so tests see what the controller sends on both paths. setUp clears the shared nearby
 * route nodes and nearby state so each test begins without via points. Timed and dialog steps are
 * checked by driving the main looper.
 */
package com.baidu.navisdk.module.lightnav.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.module.asr.busi.AsrBusinessManager;
import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrManager;
import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrStateManager;
import com.baidu.navisdk.module.lightnav.msg.LightNaviMessageCenter;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.navisdk.util.statistic.core.StatisticCollector;
import com.baidu.navisdk.util.worker.loop.LoopWorker;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbySearchControllerTest {

    /**
     * Types of messages the controller posts to the "page" subscriber, in order.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Objects that reach the worker's onMessage, in order.
     */
    private final List<Object> looped = new ArrayList<>();
    private FragmentActivity activity;
    private NearbySearchController nearby;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContext.getInstance().setAppContext(activity.getApplication());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.35);
        here.setLatitude(39.85);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        nodes.add(new RoutePlanNode(new GeoPoint(116300000, 39800000), 3, "start", null));
        nodes.add(new RoutePlanNode(new GeoPoint(116400000, 39900000), 1, "end", null));
        BNRoutePlaner.getInstance().getRoutePlanModel().setNodes(nodes);
        NearbySearchModel.INSTANCE.setRouteNodes(null);
        NearbyStateHolder.setNearbyState(0, false, 0, null);
        LightNaviMessageCenter center = new LightNaviMessageCenter();
        center.register("page", m -> messages.add(m.type));
        // onMessage only records what arrives, so nothing is processed further.
        nearby = new NearbySearchController(activity, center, new LoopWorker("nearby") {
            @Override
            public void onMessage(Message msg) {
                looped.add(msg.obj);
            }
        });
    }

    @Test
    public void togglingAPlaceAddsThenRemovesTheViaPoint() {
        // The statistic collector is shared, so the test counts its records first; each toggle
        // adds one.
        int records = StatisticCollector.getInstance().getRoutePlanRecords().size();
        GeoPoint p = new GeoPoint(116370000, 39870000);
        // The first toggle adds the via and sets nearby action 4; the second, with the same point,
        // removes it, and the page sees 18 then 19.
        nearby.toggleViaNode(p, "中石化", "u9");
        assertTrue(NearbySearchController.hasViaNodes());
        assertEquals(4, LightNaviStateManager.getInstance().getNearbyAction());
        nearby.toggleViaNode(p, "中石化", "u9");
        assertFalse(NearbySearchController.hasViaNodes());
        assertEquals("[18, 19]", messages.toString());
        assertEquals(records + 2, StatisticCollector.getInstance().getRoutePlanRecords().size());
    }

    @Test
    public void aFourthViaPointIsRefused() {
        // The four points differ by 1000 in longitude; the fourth is refused with a toast saying
        // the via limit is reached, leaving three vias, nearby state 1 and canAddViaNode false.
        for (int i = 1; i <= 4; i++) {
            nearby.toggleViaNode(new GeoPoint(116360000 + i * 1000, 39860000), "p" + i, null);
        }
        assertEquals(3, NearbySearchModel.INSTANCE.getViaNodes().size());
        assertEquals("途经点已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, NearbyStateHolder.getNearbyState());
        assertFalse(nearby.canAddViaNode());
    }

    @Test
    public void mapPointBundleNeedsBothCoordinates() {
        Bundle b = new Bundle();
        b.putDouble("x", 12952000.7);
        // A bundle with only x, and a null bundle, add nothing.
        nearby.toggleViaNodeFromBundle(b);
        nearby.toggleViaNodeFromBundle(null);
        assertFalse(NearbySearchController.hasViaNodes());
        b.putDouble("y", 4825000.2);
        nearby.toggleViaNodeFromBundle(b);
        // The bundle holds map x and y; the expected point is computed from the truncated values,
        // so 12952000.7 and 4825000.2 must give the same point as 12952000 and 4825000.
        Bundle ll = CoordinateUtils.convertMcToLL(12952000, 4825000);
        assertEquals(new GeoPoint(ll.getInt("LLx"), ll.getInt("LLy")), NearbySearchModel.INSTANCE.getViaNodes().get(0).mGeoPoint);
        // A map point without a name gets the default name 地图上的点 ("point on the map").
        assertEquals("地图上的点", NearbySearchModel.INSTANCE.getViaNodes().get(0).mName);
    }

    @Test
    public void runningAsrTakesPriorityForTheFollowUp() {
        // ASR runs only during the toggle; afterwards the ASR state manager must still hold
        // ADD_VIA for the follow-up.
        AsrBusinessManager.getInstance().setAsrRunning(true);
        nearby.toggleViaNode(new GeoPoint(116370000, 39870000), "a", null);
        AsrBusinessManager.getInstance().setAsrRunning(false);
        assertEquals(LightNaviAsrStateManager.AsrAction.ADD_VIA, LightNaviAsrStateManager.getInstance().getAction());
    }

    @Test
    public void cancellingTheProgressDialogEndsTheSearch() {
        // Nearby state 2 and disabled ASR are what the cancel must undo: state returns to 0 and
        // ASR is enabled again.
        NearbyStateHolder.setNearbyState(2, false, 0, null);
        LightNaviAsrManager.getInstance().setAsrEnabled(false);
        nearby.showProgressDialog(true);
        assertTrue(MProgressDialog.isShowing());
        ShadowDialog.getLatestDialog().cancel();
        // Runs whatever the cancel posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MProgressDialog.isShowing());
        assertEquals(0, NearbyStateHolder.getNearbyState());
        assertTrue(LightNaviAsrManager.getInstance().isAsrEnabled());
    }

    @Test
    public void bestWayPoiArrivesASecondLater() {
        SearchPoi poi = new SearchPoi();
        // A null POI is ignored; the real one reaches the worker after exactly 1000 ms, not at
        // 999.
        nearby.showBestWayPoi(null, 0);
        nearby.showBestWayPoi(poi, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(looped.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, looped.size());
        assertTrue(looped.get(0) == poi);
    }

    @Test
    public void mapPointForVoiceBecomesTheDestination() {
        Bundle b = new Bundle();
        b.putDouble("x", 12952000);
        b.putDouble("y", 4825000);
        b.putString("poiName", "西单");
        nearby.sendPoiToVoice(b);
        assertEquals("西单", BNRoutePlaner.getInstance().getRoutePlanModel().getEndNode().mName);
        assertTrue(LightNaviAsrManager.getInstance().isVoiceQueryPrepared());
    }
}
