/*
 * Tests route planning from start, via and end nodes. The first planner updates a shared route
 * model. The second builds a holder that keeps the ordered nodes, marks special nodes and reports
 * whether the plan is valid. It returns null when there is no start.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanHolderTest {

    /**
     * Coordinates are integer millionths of a degree.
     */
    private static RoutePlanNode node(int lngE6, int latE6) {
        return new RoutePlanNode(new GeoPoint(lngE6, latE6), 1, null, null);
    }

    private static RoutePlanRequest request(RoutePlanNode start, RoutePlanNode via, RoutePlanNode end) {
        RoutePlanRequest r = new RoutePlanRequest();
        r.startNode = start;
        // The fixed-size list from Arrays.asList is copied into an ArrayList so the via list can
        // be changed.
        r.viaNodes = new ArrayList<>(Arrays.asList(via));
        r.endNode = end;
        return r;
    }

    @Test
    public void holdsStartViaEndAndPublishesAValidPlan() {
        RoutePlanRequest r = request(node(113000000, 23000000), node(113000000, 23010000),
                node(113010000, 23010000));
        assertTrue(BNRoutePlaner.getInstance().calcRoute(r, true));
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        assertSame(r.endNode, model.getEndNode());
        // The route runs 0.01 degrees north, about 1113 m, then 0.01 degrees east at latitude
        // 23.01, about 1025 m.
        assertEquals(1113 + 1025, model.getLeftDistance(), 10);

        RoutePlanHolder holder = BNRoutePlanerV2.plan(r);
        assertEquals(Arrays.asList(r.startNode, r.viaNodes.get(0), r.endNode), holder.nodes);
        assertTrue(holder.isValid());
        // getDetail returns the same object on each call.
        assertSame(holder.getDetail(), holder.getDetail());
    }

    @Test
    public void planTypeRules() {
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        // Captures whatever end node the shared model holds now, possibly from an earlier plan.
        RoutePlanNode kept = model.getEndNode();
        // an end without a point is no plan, and the model keeps the last one
        RoutePlanRequest r = request(node(113000000, 23000000), node(113000000, 23010000), new RoutePlanNode(null, 1, null, null));
        assertFalse(BNRoutePlaner.getInstance().calcRoute(r, true));
        assertSame(kept, model.getEndNode());
        // a node from source 2 may stand on its uid
        RoutePlanNode poi = new RoutePlanNode(null, 2, "poi", null);
        poi.setUID("u1");
        r.endNode = poi;
        RoutePlanHolder holder = BNRoutePlanerV2.plan(r);
        assertTrue(holder.hasSpecialNode);
        assertTrue(holder.isValid());
        // preference 8 with request type 1 leaves no plan type
        r.endNode = node(113010000, 23010000);
        r.viaNodes = null;
        r.preference = 8;
        r.setRequestType(1);
        // Preference 8 with request type 1 gives no plan type, so the holder is built but not
        // valid.
        assertFalse(BNRoutePlanerV2.plan(r).isValid());
        r.startNode = null;
        assertNull(BNRoutePlanerV2.plan(r));
    }
}
