/*
 * Tests order sharing through the public use-car manager and the share-location manager behind it.
 * A handler registered on the main looper collects every message the manager posts. The helpers
 * idle the looper and drain those messages so each step can check which messages it caused. Orders
 * move through numbered states. Each state change replans from the car's last fix to the next
 * point and updates the ETA the manager reports. Auth results, engine callbacks and the upload
 * interval feed the same message stream.
 */
package com.baidu.navisdk.adapter.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNUseCarManager;
import com.baidu.navisdk.adapter.impl.SdkImplDispatcher;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.sl.orderstate.BNOrderStateManager;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BNShareLocationManagerTest {

    /**
     * Collected copies of posted messages, cleared each time whats() drains them.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles the original once handleMessage
            // returns.
            got.add(Message.obtain(msg));
        }
    };
    /**
     * A singleton, so setUp and tearDown register and unregister the handler to keep messages from
     * leaking between tests.
     */
    private final BNShareLocationManager sl = BNShareLocationManager.getInstance();
    private IBNUseCarManager manager;

    @Before
    public void setUp() {
        // Auth result 0 counts as success here. addOrderNeedsAuthAndAnOrder shows that result 1
        // blocks new orders.
        BNaviAuthManager.getInstance().onAuthResult(0, "token");
        manager = BaiduNaviManagerFactory.getUseCarManager();
        sl.registerShareLocationHandler(handler);
    }

    @After
    public void tearDown() {
        sl.unregisterShareLocationHandler(handler);
    }

    static RoutePlanNode node(double lng, double lat) {
        // Converts degrees to integer millionths, truncating: 113.11464 becomes 113114640.
        return new RoutePlanNode(new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6)), 1, null, null);
    }

    static void fix(double lng, double lat) {
        LocationData d = new LocationData();
        d.longitude = lng;
        d.latitude = lat;
        d.time = System.currentTimeMillis();
        LocationManager2.getInstance().updateLocation(d);
    }

    /**
     * Builds an order in state 1 whose start is fixed at 113.11464, 23.03352. A null end gives an
     * order with no destination.
     */
    static BNOrderInfo order(String id, RoutePlanNode end) {
        BNOrderInfo o = new BNOrderInfo();
        o.orderId = id;
        o.driverId = "d1";
        o.orderState = 1;
        o.startNode = node(113.11464, 23.03352);
        o.endNode = end;
        return o;
    }

    /**
     * Runs every pending main-looper message, then returns and clears the what codes collected so
     * far, in posting order.
     */
    private List<Integer> whats() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> w = new ArrayList<>();
        for (Message m : got) {
            w.add(m.what);
        }
        got.clear();
        return w;
    }

    @Test
    public void orderMovesThroughItsStatesWithDistanceAndEtaToTheNextPoint() {
        fix(113.10816, 23.04967);
        // Drains whatever the first fix posted, so the checks below start from an empty list.
        whats();
        assertTrue(manager.addOrder(order("o1", node(113.12563, 23.02106))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BNShareLocationManager.MSG_SL_ORDER_REGISTER, got.get(0).what);
        assertEquals(BNShareLocationManager.MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL, got.get(1).what);
        // A new order also sets the upload interval to 5 seconds, the lower clamp bound.
        assertEquals(5, got.get(1).arg1);
        got.clear();
        assertTrue(manager.hasRunningOrder());

        // pickup: a route from the car to the start point
        assertTrue(manager.updateOrder("o1", 2));
        assertTrue(BNOrderStateManager.INSTANCE.isRoutePlanOK());
        BNShareETAInfo eta = sl.getETAInfo();
        // The car's fix at 113.10816, 23.04967 is about 1916 m along the planned route from the
        // pickup point.
        assertEquals(1916, eta.leftDist, 10);
        // The ETA time is derived from the distance at a fixed mean speed.
        assertEquals(eta.leftDist / RoutePlanModel.MEAN_SPEED, eta.leftTime, 1);
        assertTrue(whats().contains(BNShareLocationManager.MSG_SL_ROUTE_CHANGED));
        fix(113.11400, 23.03500);
        eta = sl.getETAInfo();
        assertEquals(177, eta.leftDist, 10);
        // After the car moves near the start, left and past distances sum to about 1914 m, close
        // to the original 1916 m plan.
        assertEquals(1737, eta.pastDist, 10);

        assertTrue(manager.updateOrder("o1", 3));
        // State 3 has no next point to drive to, so the distance left drops to 0.
        assertEquals(0, sl.getETAInfo().leftDist);

        // sending: a route from the car to the end point
        fix(113.11464, 23.03352);
        assertTrue(manager.updateOrder("o1", 4));
        assertEquals(1786, sl.getETAInfo().leftDist, 10);
        assertTrue(whats().contains(BNShareLocationManager.MSG_SL_ORDER_UPDATE));

        assertTrue(manager.updateOrder("o1", 5));
        assertFalse(manager.hasRunningOrder());
        // State 5 ends the order, and the ETA resets.
        assertEquals(0, sl.getETAInfo().leftDist);
    }

    @Test
    public void etaOfTheOldRouteIsDroppedUntilTheEngineReportsTheNewOne() {
        manager.addOrder(order("o7", node(113.12563, 23.02106)));
        // Callback 36 carries the distance and time in its two int arguments. It is dropped until
        // a callback 35 with a route bundle has arrived.
        SdkImplDispatcher.getInstance().onCommonMessageCallback(36, 999, 99, null);
        assertFalse(sl.getETAInfo().leftDist == 999);
        Bundle route = new Bundle();
        route.putString("session", "s");
        // A route report with a session marks the route as current, so the next ETA callback is
        // taken.
        SdkImplDispatcher.getInstance().onCommonMessageCallback(35, 0, 0, route);
        SdkImplDispatcher.getInstance().onCommonMessageCallback(36, 999, 99, null);
        assertEquals(999, sl.getETAInfo().leftDist);
        assertEquals(99, sl.getETAInfo().leftTime);
        assertTrue(whats().contains(BNShareLocationManager.MSG_SL_ROUTE_CHANGED));
    }

    @Test
    public void authSuccessResendsTheRunningOrderWithTheNewToken() {
        fix(113.10816, 23.04967);
        manager.addOrder(order("o8", node(113.12563, 23.02106)));
        manager.updateOrder("o8", 2);
        whats();
        // A new successful auth with a different token replays the running order, in state 2 here.
        BNaviAuthManager.getInstance().onAuthResult(0, "token2");
        shadowOf(Looper.getMainLooper()).idle();
        // The first message carries the new token as its object.
        assertEquals("token2", ((BNTokenInfo) got.get(0).obj).token);
        assertEquals(Arrays.asList(BNShareLocationManager.MSG_SL_TOKEN_CHANGED,
                BNShareLocationManager.MSG_SL_ORDER_REGISTER, BNShareLocationManager.MSG_SL_ORDER_UPDATE,
                BNShareLocationManager.MSG_SL_ROUTE_CHANGED), whats());
    }

    @Test
    public void addOrderNeedsAuthAndAnOrder() {
        BNaviAuthManager.getInstance().onAuthResult(1, "token");
        // With auth result 1 the order is refused even though it is well formed.
        assertFalse(manager.addOrder(order("o2", null)));
        BNaviAuthManager.getInstance().onAuthResult(0, "token");
        assertFalse(manager.addOrder(null));
        assertTrue(manager.addOrder(order("o2", null)));
    }

    @Test
    public void updateOrderRefusesOtherIdsAndRepeatsAndMatchesIdsInAnyCase() {
        manager.addOrder(order("o3", null));
        // An update for an id other than the running order's is refused.
        assertFalse(manager.updateOrder("o4", 2));
        // Repeating the current state 1 is refused.
        assertFalse(manager.updateOrder("o3", 1));
        // A second addOrder takes the new id, and updates then go to it.
        manager.addOrder(order("O5", null));
        assertTrue(manager.updateOrder("O5", 2));
    }

    @Test
    public void orderWithoutDestinationHasNoEtaWhileSending() {
        fix(113.10816, 23.04967);
        manager.addOrder(order("o6", null));
        manager.updateOrder("o6", 2);
        // Pickup still plans to the start point, so there is a positive distance.
        assertTrue(sl.getETAInfo().leftDist > 0);
        // State 4 needs an end point. Without one the order is marked as having no destination, no
        // route is planned and the distance is 0.
        manager.updateOrder("o6", 4);
        assertTrue(BNOrderStateManager.INSTANCE.isNoDestinationOrder());
        assertFalse(BNOrderStateManager.INSTANCE.isRoutePlanOK());
        assertEquals(0, sl.getETAInfo().leftDist);
    }

    @Test
    public void uploadIntervalIsClampedToFiveToTwentySeconds() {
        // 3 is raised to 5, 30 lowered to 20, and 12 is kept. Each call posts one message, in call
        // order.
        manager.setDriverPositionUploadInterval(3);
        manager.setDriverPositionUploadInterval(30);
        manager.setDriverPositionUploadInterval(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, got.get(0).arg1);
        assertEquals(20, got.get(1).arg1);
        assertEquals(12, got.get(2).arg1);
    }

    @Test
    public void distanceByTypeConvertsKnownTypesOnly() {
        // 0.01 degrees of latitude is about 1113 m. An empty or unsupported coordinate type gives
        // 0 instead of a distance.
        assertEquals(0, manager.getDistanceByType(113, 23, 113, 23.01, ""), 0);
        assertEquals(0, manager.getDistanceByType(113, 23, 113, 23.01, "utm"), 0);
        assertEquals(1113, manager.getDistanceByType(113, 23, 113, 23.01, "bd09ll"), 5);
        assertEquals(1113, manager.getDistanceByType(113, 23, 113, 23.01, "wgs84"), 5);
    }
}
