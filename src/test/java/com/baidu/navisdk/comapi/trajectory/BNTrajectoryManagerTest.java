/*
 * Tests how route guidance records a track and decides on the navigation result page. Starting
 * guidance on a calculated plan starts a native track on another thread, and location fixes extend
 * it. Stopping guidance ends it with the plan's names. The result page depends on how much of the
 * planned route was driven, on arrival, on the navigation mode and on a switch. Once forced, that
 * result stays set until reset. The reset after each test restores the static mode, switch and
 * latch.
 */
package com.baidu.navisdk.comapi.trajectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.function.NavFunction;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.module.ModuleCenter;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.RouteGuideStatus;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BNTrajectoryManagerTest {

    private static final JNITrajectoryControl TRACKS = JNITrajectoryControl.sInstance;
    private final BNTrajectoryManager manager = BNTrajectoryManager.getInstance();

    @After
    public void reset() {
        RouteGuideStatus.naviMode = 1;
        NavFunction.FUNC_ENTER_NAVI_RESULT_PAGE.setEnabled(true);
        manager.resetShouldShowNaviResult();
    }

    private static void fix(double lng, double lat) {
        LocationData d = new LocationData();
        d.longitude = lng;
        d.latitude = lat;
        // A fixed timestamp, so fixes differ only in position.
        d.time = 1234567890L;
        LocationManager2.getInstance().updateLocation(d);
    }

    /** A started track of the given length in metres north, on a plan of planMetres. */
    private static void trackOf(double metres, double planMetres) {
        RoutePlanRequest plan = new RoutePlanRequest();
        plan.startNode = new RoutePlanNode(new GeoPoint(113000000, 23000000), 3, "a", null);
        plan.endNode = new RoutePlanNode(new GeoPoint(113000000, 23000000 + (int) (planMetres / 0.111)), 1, "b", null);
        BNRoutePlaner.getInstance().calcRoute(plan, true);
        // Starts a native track directly and records two points metres apart, at metres/111000
        // degrees of latitude.
        TRACKS.startRecord("", "a", 1, false);
        TRACKS.recording(113, 23, 0, 0, 0, 0, 1);
        TRACKS.recording(113, 23 + metres / 111000, 0, 0, 0, 0, 1);
    }

    @Test
    public void guidanceStartsRecordsAndEndsTheTrackWithItsNames() throws Exception {
        RoutePlanRequest plan = new RoutePlanRequest();
        plan.startNode = new RoutePlanNode(new GeoPoint(113114640, 23033520), 3, "祖庙", null);
        plan.endNode = new RoutePlanNode(new GeoPoint(113109820, 23031760), 1, "岭南天地", null);
        BNRoutePlaner.getInstance().calcRoute(plan, true);
        String before = TRACKS.getCurrentUUID();
        BNRouteGuider.getInstance().startRouteGuide("祖庙", "岭南天地");
        // Guidance starts the track on another thread, so this polls for up to about 2 s until the
        // current UUID changes.
        for (int i = 0; i < 200 && (TRACKS.getCurrentUUID() == null
                || TRACKS.getCurrentUUID().equals(before)); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100); // the task registers its location listener right after the start
        String id = manager.getCurrentUuid();
        assertNotEquals(before, id);
        assertEquals("祖庙", TRACKS.getStartName(id));
        fix(113.10000, 23.03000);
        fix(113.10982, 23.03176);
        // The two fixes are about 1 km apart, as in the recorder test.
        assertTrue(TRACKS.getTrajectoryLength(id) > 900);

        BNRouteGuider.getInstance().stopRouteGuide();
        assertEquals("岭南天地", TRACKS.getEndName(id));
        // Ending the track stores a positive request id.
        assertTrue(manager.requestId > 0);
        // about 1 km driven on a plan of about 0.5 km: the result page follows
        assertTrue(ModuleCenter.getInstance().isShouldShowResult());
        // a second end finds no started track
        assertEquals(-100, manager.endRecord("x", false, 2));
    }

    @Test
    public void resultPageNeedsArrivalOrEnoughOfTheRoute() {
        trackOf(3000, 20000);
        // Driving 3000 of 20000 m, 15% of the plan, is enough for the result page.
        assertTrue(manager.shouldEnterNaviResultPage("other"));
        trackOf(1500, 20000);
        // At 1500 of 20000 m, 7.5%, the page only follows on arrival at the destination.
        assertFalse(manager.shouldEnterNaviResultPage("other"));
        assertTrue(manager.shouldEnterNaviResultPage("ARRIVE_DEST"));
        trackOf(150, 1000);
        // 150 of 1000 m is 15%, but the result is still false.
        assertFalse(manager.shouldEnterNaviResultPage("other"));
        trackOf(10500, 100000);
        // 10500 of 100000 m is 10.5%, and the result is true.
        assertTrue(manager.shouldEnterNaviResultPage("other"));
        RouteGuideStatus.naviMode = 2;
        // Navigation mode 2 gives no result page even on arrival.
        assertFalse(manager.shouldEnterNaviResultPage("arrive_dest"));
    }

    @Test
    public void switchedOffResultPageAndLatch() {
        trackOf(3000, 20000);
        NavFunction.FUNC_ENTER_NAVI_RESULT_PAGE.setEnabled(false);
        assertFalse(manager.checkEnterNaviResultPage(2, "other"));
        // endType 4 ignores the switch, and its result latches for every type
        assertTrue(manager.checkEnterNaviResultPage(4, "other"));
        assertTrue(manager.checkEnterNaviResultPage(2, "other"));
        manager.resetShouldShowNaviResult();
        // The reset clears the latch, so the switch applies again.
        assertFalse(manager.checkEnterNaviResultPage(2, "other"));
    }
}
