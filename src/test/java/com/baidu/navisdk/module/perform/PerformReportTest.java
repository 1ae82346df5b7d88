/*
 * Checks that PerformMonitor's report 10, once started, writes a line with the route's start and
 * end names and a line with the navigation-exit cost. The monitor and the report log are cleared
 * first because both are shared between tests.
 */
package com.baidu.navisdk.module.perform;

import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformReportTest {

    /** Job: 10 s after a quit the report lists the quit time between the route's names. */
    @Test
    public void quitReportFollowsTenSecondsLater() throws Exception {
        PerformMonitor.getInstance().clear();
        ReportLog.getLines(10).clear();
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = new RoutePlanNode(new GeoPoint(113114640, 23033520), 3, "祖庙", null);
        request.endNode = new RoutePlanNode(new GeoPoint(113120000, 23040000), 1, "岭南天地", null);
        // The route's start and end names, 祖庙 and 岭南天地, are the ones the expected START line
        // carries.
        BNRoutePlaner.getInstance().calcRoute(request, false);
        PerformMonitor.getInstance().markTime("on_quit_nav_click", 5000L);
        // Marks at 5000 and 5400 give an expected exit cost of 5400 - 5000 = 400.
        PerformMonitor.getInstance().markTime("on_quit_nav_end", 5400L);
        PerformMonitor.getInstance().startReport(10, "");

        long until = System.currentTimeMillis() + 15000;
        List<String> lines = ReportLog.getLines(10);
        // The report arrives later, so the log is polled every 200 ms until its end marker appears
        // or 15 s pass; each pass checks a copy rather than the live list.
        while (!new ArrayList<>(lines).contains("***end***") && System.currentTimeMillis() < until) {
            Thread.sleep(200);
        }
        List<String> report = new ArrayList<>(lines);
        // The whole report is the failure message, so a missing line shows what was written
        // instead.
        assertTrue(report.toString(), report.contains("[R10][START][祖庙,岭南天地]"));
        assertTrue(report.toString(), report.contains("[R10]导航页面退出耗时：400"));
    }
}
