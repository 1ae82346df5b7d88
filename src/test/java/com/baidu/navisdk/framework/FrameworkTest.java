/*
 * Checks, under Robolectric, that starting the SDK with the application context fills the shared
 * app context and navigation status, and that the A/B-test layer parses parameters, counts events
 * and persists its config. Both tests call InitManager.init first, so every later step reads
 * singletons that this call sets up. The route test reuses the same status object after calcRoute.
 * The A/B test expects a second AbTestImpl to see, after load(), what the first one parsed.
 */
package com.baidu.navisdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.framework.interfaces.AbTest;
import com.baidu.navisdk.framework.interfaces.NaviStatus;
import com.baidu.navisdk.framework.interfaces.impl.AbTestImpl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** Job: started with the app context, the framework reports the navigation's state. */
    @Test
    public void naviStatusFollowsInitAndRoutePlan() {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(AppContext.getInstance().getContext() != null);
        NaviStatus status = FrameworkContext.getInstance().getNaviStatus();
        assertTrue(status.isModuleInitialized());
        // The test expects vehicle type 1 right after init, with nothing else having chosen a
        // type.
        assertEquals(1, status.getVehicleType());

        // Coordinates are in millionths of a degree, and start and end differ only by 10000 in
        // longitude.
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = new RoutePlanNode(new GeoPoint(116397000, 39909000), 3, "start", null);
        request.endNode = new RoutePlanNode(new GeoPoint(116407000, 39909000), 1, "end", null);
        // The status was fetched before calcRoute, so the next assertion passes only if that
        // object reflects the planner's live state rather than a copy taken when it was looked up.
        BNRoutePlaner.getInstance().calcRoute(request, false);
        assertTrue(status.isRoutePlanning());
    }

    /** Job: A/B parameters come from the config and survive a reload; events are counted. */
    @Test
    public void abTestParamsAndEvents() throws Exception {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        AbTest abTest = new AbTestImpl();
        // Key "12" is numeric and becomes the params for id 12; key "x" has no numeric id, and the
        // containsKey("a") check after the reload makes sure its contents never end up under id
        // 12.
        abTest.parseConfig(new JSONObject("{\"12\": {\"style\": 2, \"on\": true, \"name\": \"b\"}, \"x\": {\"a\": 1}}"));
        assertEquals(2, abTest.getParams(12).getInt("style"));
        assertTrue(abTest.getParams(12).getBoolean("on"));
        // An id missing from the config yields null, not an empty set of params.
        assertNull(abTest.getParams(13));

        // Events start absent; each recordEvent adds one, so two calls give a count of 2.
        assertNull(abTest.getEvent(7));
        abTest.recordEvent(7);
        abTest.recordEvent(7);
        assertEquals(2, abTest.getEvent(7).getCount());

        // A fresh instance holds nothing until load(), which must read back what parseConfig
        // stored earlier in this test.
        AbTest reloaded = new AbTestImpl();
        reloaded.load();
        assertEquals("b", reloaded.getParams(12).getString("name"));
        assertFalse(reloaded.getParams(12).containsKey("a"));
    }
}
