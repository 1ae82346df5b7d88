/*
 * Checks DBManager's via_node table and its counting of opens and closes. The first test plans a
 * route with two via points, drives the car past the first, then resets, counting rows through
 * count() after each step. The second checks that nested opens keep the connection until as many
 * closes have run.
 */
package com.baidu.navisdk.util.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Opens and closes around each query, so the open count is left as it was found; the condition
     * text is appended to the SQL as given.
     */
    private static int count(String where) throws InterruptedException {
        // The DBManager worker applies route updates on its own thread.
        Thread.sleep(300);
        DBManager.openDatabase();
        SQLiteDatabase db = DBManager.getDatabase();
        // COUNT(*) always returns exactly one row, so moveToFirst() needs no check.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM via_node WHERE " + where, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            // The cursor and then the database are closed in finally, so the open count stays
            // balanced even if the read throws.
            c.close();
            DBManager.closeDatabase();
        }
    }

    /** Job: a planned route's via points are stored, passed ones marked, cleared on reset. */
    @Test
    public void viaPointsFollowPlanGuidanceAndReset() throws Exception {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = new RoutePlanNode(new GeoPoint(116390000, 39900000), 3, "start", null);
        request.viaNodes = new ArrayList<>();
        request.viaNodes.add(new RoutePlanNode(new GeoPoint(116400000, 39900000), 1, "via1", null));
        request.viaNodes.add(new RoutePlanNode(new GeoPoint(116410000, 39900000), 1, "via2", null));
        request.endNode = new RoutePlanNode(new GeoPoint(116420000, 39900000), 1, "end", null);
        BNRoutePlaner.getInstance().calcRoute(request, true);
        // Right after planning, both via points are expected stored and not yet passed.
        assertEquals(2, count("passed = 0"));

        // The car reaches the first via point (within 50 m); the second is still ahead.
        BNRouteGuider.getInstance().updateCarPoint(116400200, 39900000);
        BNRouteGuider.getInstance().updateCarPoint(116405000, 39900000);
        assertEquals(1, count("passed = 1 AND name = 'via1'"));

        // Resetting before a new plan empties the table; "1 = 1" counts every row.
        RouteGuideManager.getInstance().resetBeforeCalcRoute();
        assertEquals(0, count("1 = 1"));
        // Guidance is stopped so it does not run on into other tests.
        BNRouteGuider.getInstance().stopRouteGuide();
    }

    /** Opens nest: the connection stays until the last close, and extra closes do no harm. */
    @Test
    public void openCloseCounting() {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Two opens need two closes: after one close the database is still there, after the second
        // it is gone, and a third close leaves it null without failing.
        DBManager.openDatabase();
        DBManager.openDatabase();
        DBManager.closeDatabase();
        assertEquals(true, DBManager.getDatabase() != null);
        DBManager.closeDatabase();
        DBManager.closeDatabase();
        assertEquals(null, DBManager.getDatabase());
    }
}
