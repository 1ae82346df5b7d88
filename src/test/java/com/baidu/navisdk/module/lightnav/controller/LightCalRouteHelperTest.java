/*
 * Checks the light-navigation route helper against Robolectric's LocationManager and the planner
 * singletons. setUp stops guidance and clears the planner's nodes and the nearby model's route
 * nodes, so each test starts with no engine car point and no plan. gps() plants a last known fix,
 * and planTo() installs a fixed start plus the given end. The via tests expect adding a via to
 * rebuild the route from the car, and removing it to keep the original end.
 */
package com.baidu.navisdk.module.lightnav.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LightCalRouteHelperTest {

    /**
     * Coordinates are in millionths of a degree, so 116400000 is 116.4.
     */
    private static final GeoPoint END = new GeoPoint(116400000, 39900000);
    private LocationManager lm;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setAppContext(app);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        BNRouteGuider.getInstance().stopRouteGuide();
        BNRoutePlaner.getInstance().getRoutePlanModel().setNodes(null);
        NearbySearchModel.INSTANCE.setRouteNodes(null);
    }

    /**
     * Takes degrees; the helper is expected to scale them by a million, so 116.35 becomes
     * 116350000.
     */
    private void gps(String provider, double lon, double lat) {
        Location l = new Location(provider);
        l.setLongitude(lon);
        l.setLatitude(lat);
        shadowOf(lm).setLastKnownLocation(provider, l);
    }

    private void planTo(GeoPoint end) {
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        nodes.add(new RoutePlanNode(new GeoPoint(116300000, 39800000), 3, "start", null));
        nodes.add(new RoutePlanNode(end, 1, "end", null));
        // The start is a fixed point, not the car; after addViaNode the start check below expects
        // the car's fix instead.
        BNRoutePlaner.getInstance().getRoutePlanModel().setNodes(nodes);
    }

    @Test
    public void viaPointIsAddedThenRemovedFromTheRouteFromTheCar() {
        gps(LocationManager.GPS_PROVIDER, 116.35, 39.85);
        planTo(END);
        GeoPoint via = new GeoPoint(116370000, 39870000);

        // Adding needs both a car fix and a destination, and the fix at (116.35, 39.85) becomes
        // the new start node.
        assertTrue(LightCalRouteHelper.addViaNode(via, "加油站", 41, "u1"));
        assertEquals(1, NearbySearchModel.INSTANCE.getViaNodes().size());
        RoutePlanNode start = BNRoutePlaner.getInstance().getRoutePlanModel().getStartNode();
        assertEquals(new GeoPoint(116350000, 39850000), start.mGeoPoint);
        assertEquals("加油站", NearbySearchModel.INSTANCE.getViaNodeList().get(0).getName());

        // Deleting the via keeps the end node at END.
        assertTrue(LightCalRouteHelper.deleteViaNode(via, 41));
        assertTrue(NearbySearchModel.INSTANCE.getViaNodes().isEmpty());
        assertEquals(END, BNRoutePlaner.getInstance().getRoutePlanModel().getEndNode().mGeoPoint);
    }

    @Test
    public void carPointFallsBackFromGpsToNetworkToEngine() {
        // With no fix and no guidance car point the result is null; the engine point, then a
        // network fix, then a GPS fix each take over once set, so GPS wins when all three exist.
        assertNull(LightCalRouteHelper.getCarGeoPoint());
        BNRouteGuider.getInstance().updateCarPoint(116100000, 39100000);
        assertEquals(new GeoPoint(116100000, 39100000), LightCalRouteHelper.getCarGeoPoint());
        gps(LocationManager.NETWORK_PROVIDER, 116.2, 39.2);
        assertEquals(new GeoPoint(116200000, 39200000), LightCalRouteHelper.getCarGeoPoint());
        gps(LocationManager.GPS_PROVIDER, 116.3, 39.3);
        assertEquals(new GeoPoint(116300000, 39300000), LightCalRouteHelper.getCarGeoPoint());
    }

    @Test
    public void noRouteIsPlannedWithoutCarOrDestination() {
        // With no car point, planning fails; with a fix but the nodes cleared in setUp, there is
        // no destination and adding a via fails as well.
        assertFalse(LightCalRouteHelper.planRoute(0, 2));
        gps(LocationManager.GPS_PROVIDER, 116.35, 39.85);
        assertFalse(LightCalRouteHelper.addViaNode(new GeoPoint(1, 1), "x", 0, null));
    }

    @Test
    public void removingAnUnknownPointKeepsTheViaPoints() {
        gps(LocationManager.GPS_PROVIDER, 116.35, 39.85);
        planTo(END);
        LightCalRouteHelper.addViaNode(new GeoPoint(116370000, 39870000), "a", 41, null);
        // A point matching no via still returns true and leaves the one existing via in place.
        assertTrue(LightCalRouteHelper.deleteViaNode(new GeoPoint(116000000, 39000000), 41));
        assertEquals(1, NearbySearchModel.INSTANCE.getViaNodes().size());
    }
}
