/*
 * Drives the order-state singleton directly through its states, with the car's fix set first so
 * plans have an origin. It checks that a plan waits for a start point, then succeeds on retry once
 * the point exists. It also checks that travel time counts from the pickup plan, that an unknown
 * state number clears it, and that finishing resets the state and refuses later updates.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BNOrderStateManagerTest {

    @Test
    public void statesRetryPlansIgnoreUnknownNumbersAndEndWithTheFinish() {
        LocationData car = new LocationData();
        car.longitude = 113.10816;
        car.latitude = 23.04967;
        LocationManager2.getInstance().updateLocation(car);
        BNOrderInfo o = new BNOrderInfo();
        o.orderId = "s1";
        o.orderState = 1;
        // The start node has a name but no point, so the pickup state cannot plan yet.
        o.startNode = new RoutePlanNode(null, 1, "上车点", null);
        BNOrderStateManager m = BNOrderStateManager.INSTANCE;
        m.addOrder(o);
        assertEquals(1, m.getLastestOrderStateNum());
        assertFalse(m.updateOrder("other", 2));

        // pickup at a start without a point: no plan until the point is known
        assertTrue(m.updateOrder("s1", 2));
        assertFalse(m.isRoutePlanOK());
        // Gives the start node a point in place, so tryAgain can now plan with the same order
        // object.
        o.startNode.mGeoPoint = new GeoPoint(113114640, 23033520);
        assertTrue(m.tryAgain());
        assertTrue(m.isRoutePlanOK());
        // Under Robolectric this advances the fake clock by 61 s without a real wait, and travel
        // time is reported in whole seconds.
        SystemClock.sleep(61000);
        assertEquals(61, m.getAlreadyTravelTime());

        // Unknown state 9 is still accepted, but it zeroes the travel time and leaves no plan to
        // retry.
        assertTrue(m.updateOrder("s1", 9));
        assertEquals(0, m.getAlreadyTravelTime());
        assertFalse(m.tryAgain());

        assertTrue(m.updateOrder("s1", 5));
        // After the finish state 5 the state number goes back to 0, and the order no longer takes
        // updates.
        assertEquals(0, m.getLastestOrderStateNum());
        assertFalse(m.updateOrder("s1", 4));
    }
}
