/*
 * Collects named timing marks for app flows and turns them into per-scenario duration reports.
 * Callers record points through the markTime, markEnd and markForce overloads, and each one goes
 * through recordEntry. recordEntry appends a PerfRecord to the static records list and stores a
 * value per key in the static timeMarks map. Because those collections and lastMarkTime are
 * static, every caller shares one timeline. startReport schedules a main-thread task that runs
 * after 10 seconds. That task dumps every record, then uses dispatchReport to compute one
 * scenario's durations by subtracting pairs of stored marks, writing them to ReportLog and, when
 * logging is on, to Logcat.
 */
package com.baidu.navisdk.module.perform;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用来监控上车时长
 */
public class PerformMonitor {

    /**
     * Formats PerfRecord.timestamp, a wall-clock value from System.currentTimeMillis, down to
     * milliseconds for each record line.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Latest stored value per key. Time marks store an elapsedRealtime millisecond value; markEnd
     * stores durations under cost_<key>. Reports read it through getTime, which yields 0 for
     * absent keys, so a report built before its marks exist shows raw or negative differences.
     */
    public static Map<String, Long> timeMarks = new HashMap<>();

    /**
     * Every recorded entry in call order, including entries whose timeMarks value was not
     * replaced. startReport copies all of them into the report, and clear() does not empty this
     * list.
     */
    public static ArrayList<PerfRecord> records = new ArrayList<>();

    /**
     * elapsedRealtime of the previous time record, or -1 before the first one; addTimeLog uses it
     * to give each record its gap from the previous mark.
     */
    public static long lastMarkTime = -1;

    private static PerformMonitor instance;

    /**
     * Lazily creates the instance under a lock on the class, checking for null before and inside
     * the lock. All recorded state is static, so every instance reads and writes the same marks.
     */
    public static PerformMonitor getInstance() {
        if (instance == null) {
            synchronized (PerformMonitor.class) {
                if (instance == null) {
                    instance = new PerformMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 以key作为name来打点，将根据上一次打点时间计算时间差作为cost记录起来
     */
    public void markTime(String key) {
        // elapsedRealtime counts milliseconds since boot and is not moved by wall-clock changes,
        // so differences between marks are plain millisecond durations.
        long time = SystemClock.elapsedRealtime();
        markTime(key, time);
    }

    /**
     * 类似markTime，但是用传进来的时间作为结束时间
     */
    public void markTime(String key, long eTime) {
        // Always replaces any earlier timeMarks value for key. It is logged as a time record, so
        // its costTime is the gap since the previous mark of any name.
        recordEntry(key, null, true, eTime, true);
    }

    /**
     * 结束某个流程的打时时间点，会单独计算该时间点到开始时间点的时间差作为最终结束时间，名称为cost_${key}。
     */
    public void markEnd(String key) {
        long eTime = SystemClock.elapsedRealtime();
        markEnd(key, eTime);
    }

    /**
     * markEnd, 自己指定结束时间点
     */
    public void markEnd(String key, long eTime) {
        // The end point is stored as <key>_end and also counts as an ordinary time mark, so it
        // moves lastMarkTime forward.
        recordEntry(key + "_end", null, true, eTime, true);
        // The cost entry is written only when a start mark for key exists; without one, markEnd
        // leaves just the _end mark.
        if (hasTime(key)) {
            long sTime = getTime(key);
            // Stored as a cost, not a time: timeMarks gets the duration under cost_<key>. For
            // example, start 5000 and end 5320 store 320, which appendInitReport reads back for
            // cost_navi_init. The record itself is named by addCostLog, which prefixes cost_ once
            // more.
            recordEntry("cost_" + key, null, true, eTime - sTime, false);
        }
    }

    /**
     * 覆盖打点
     */
    public void markForce(String key) {
        // Ends up the same as markTime(key): both replace any stored value and use the current
        // elapsedRealtime.
        markTime(key, true);
    }

    public void markTime(String key, boolean override) {
        // With override false, a repeated key keeps its first stored time in timeMarks, though
        // each call still adds a record and moves lastMarkTime.
        markTime(key, null, override);
    }

    /**
     * 打时间点的总入口
     */
    public void markTime(String key, String extInfo, boolean override) {
        long eTime = SystemClock.elapsedRealtime();
        recordEntry(key, extInfo, override, eTime, true);
    }

    /**
     * Single write path for every mark. It appends one record, then updates timeMarks. isTime
     * picks the record kind. eTime is a timestamp for time records and a duration for cost
     * records; in both cases it is the value stored under key.
     */
    private void recordEntry(String key, String extendInfo, boolean override, long eTime, boolean
            isTime) {
        // Null or empty keys are dropped before anything happens, so they neither add a record nor
        // move lastMarkTime.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isTime) {
            addTimeLog(key, extendInfo, override, eTime);
        } else {
            addCostLog(key, extendInfo, override, eTime);
        }

        // The record was already added above, so a non-overriding duplicate still appears in the
        // report list while the first timeMarks value stays. Durations measured from that key
        // therefore start at its earliest occurrence.
        if (!override && timeMarks.containsKey(key)) {
            return;
        }

        timeMarks.put(key, eTime);
    }

    /**
     * 记录时间差
     *
     * @param costTime 时间差
     */
    public void recordCost(String key, long costTime) {
        // Adds only a cost record named cost_<key>. Unlike markEnd it writes nothing to timeMarks,
        // so getTime cannot read this value back.
        addCostLog(key, null, true, costTime);
    }

    private void addCostLog(String key, String extInfo, boolean override, long cost) {
        PerfRecord rec = new PerfRecord();
        // The cost_ prefix is added to whatever key arrives. timestamp is the wall-clock time of
        // the call, while costTime holds the given duration.
        rec.name = "cost_" + key;
        rec.extInfo = extInfo;
        rec.timestamp = System.currentTimeMillis();
        rec.costTime = cost;
        rec.override = override;
        records.add(rec);
        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", rec.toString());
        }
    }

    private void addTimeLog(String key, String extInfo, boolean override, long time) {
        PerfRecord rec = new PerfRecord();
        rec.name = key;
        rec.extInfo = extInfo;
        rec.timestamp = System.currentTimeMillis();
        // The gap is from the previous time mark of any key, not from a mark of the same name. For
        // example, marks at 1000 and then 1250 get costTime 0 and 250.
        rec.costTime = lastMarkTime == -1 ? 0 : time - lastMarkTime;
        rec.override = override;
        records.add(rec);
        // Updated for every time record, including non-overriding duplicates and _end marks, so
        // the next gap is measured from this call.
        lastMarkTime = time;
        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", rec.toString());
        }
    }

    public static long getTime(String key) {
        // Missing keys and null values both give 0, which callers subtract without checks. With
        // route_result_page_create absent and show_complete at 1300, the page-create time reports
        // 1300.
        if (key != null && timeMarks.containsKey(key)) {
            Long time = timeMarks.get(key);
            return time != null ? time : 0;
        } else {
            return 0;
        }
    }

    public static boolean hasTime(String key) {
        // markEnd uses this to decide whether a start mark exists before computing a cost.
        return timeMarks.containsKey(key);
    }

    /**
     * Empties only timeMarks; records and lastMarkTime stay. The next report still lists older
     * records, and the next mark's gap is measured from the last mark before clear.
     */
    public void clear() {
        timeMarks.clear();
    }

    /**
     * Pending report task, kept so a later startReport call can cancel it before scheduling a new
     * one.
     */
    private MainThreadTask reportTask = null;

    public void startReport(final int type, final String routeNodes) {
        // Cancels the earlier pending task so that only the latest request is scheduled.
        if (reportTask != null) {
            TaskExecutor.getInstance().cancelTask(reportTask, false);
        }
        // Marks are read when the task executes, not when it is scheduled, so marks recorded
        // during the delay are included.
        reportTask = new MainThreadTask("BNPerformMonitor", null) {
            @Override
            protected Object execute() {
                return collectReport();
            }

            protected String collectReport() {
                // Lines are grouped by type through ReportLog.getLines. The block starts with
                // every raw record in order, then the computed durations between the START and END
                // lines.
                ReportLog.getLines(type).add("***start***");
                for (PerfRecord record : records) {
                    ReportLog.getLines(type).add(record.toString());
                }

                // Stay empty when there is no route session or request, so the START and END lines
                // still print.
                String fromName = "";
                String toName = "";
                RoutePlanSession session = BNRoutePlaner
                        .getInstance().getRoutePlanSession();
                RoutePlanRequest routeRequest = session == null ? null : session.getRequest();
                if (routeRequest != null) {
                    fromName = routeRequest.startNode.mName;
                    toName = routeRequest.endNode.mName;
                }
                ReportLog.getLines(type).add("===count===");
                ReportLog.getLines(type).add("[R" + type + "][START][" + fromName + "," + toName
                        + "]");
                // Computed lines for the scenario go between START and END; an unsupported type
                // leaves that span empty.
                dispatchReport(type);
                ReportLog.getLines(type).add("[R" + type + "][END][" + fromName + "," + toName
                        + "]");
                ReportLog.getLines(type).add("***end***");
                return null;
            }
        };
        // Delays the report by 10 * 1000 ms, ten seconds, so marks recorded later in the flow
        // exist by the time the task reads them.
        TaskExecutor.getInstance().submitNormalTaskDelay(reportTask, new DelayedTaskMessage(202, 0), 10 * 1000);
    }

    private static void dispatchReport(int type) {
        // Maps a scenario type to its report. Type 3 and any value outside 1 to 10 fall to default
        // and add no lines.
        switch (type) {
            case 1:
                reportPoiToNavi(type);
                break;

            case 2:
                reportRouteToNavi(type);
                break;

            case 4:
                reportOpenApiNavi(type);
                break;

            case 5:
                reportOpenApiRoute(type);
                break;

            case 6:
                reportSearchToRoute(type);
                break;

            case 7:
                reportPoiToRoute(type);
                break;

            case 8:
                reportNaviQuitToPoi(type);
                break;

            case 9:
                reportNaviQuitToRoute(type);
                break;

            case 10:
                reportNaviQuitToHome(type);
                break;

            default:
                break;
        }
    }

    /**
     * POI详情页进驾车页耗时，包括底图耗时
     */
    private static void reportPoiToRoute(int type) {
        // Engine and base-map lines come before the page lines in this block.
        appendEngineReport(type);

        // Each duration is the difference of two marks read through getTime; absent marks count as
        // 0.
        long proPageQuitTime = getTime("map_poi_detail_page_destroy") - getTime("map_poi_to_rr_click");
        long proPageCreateTime = getTime("route_result_page_show_complete") - getTime("route_result_page_create");
        long proPageThreeTabTime = getTime("route_result_3_tab_success") - getTime("route_result_page_show_complete");
        long proPageDrawTime = getTime("route_result_part_success") - getTime("route_result_page_create");
        long proPageTotalUITime = getTime("route_result_part_success") - getTime("map_poi_to_rr_click");

        // The total ends at whichever comes later: the route page part success or the base map
        // settling from getBaseMapEnd. For example, click 1000, part success 1800 and map end 2100
        // give 1100.
        long proPageTotalTime = Math.max(getTime("route_result_part_success"), getBaseMapEnd(type))
                - getTime("map_poi_to_rr_click");

        String pageQuitTimeStr = "[R" + type + "]进驾车页页面销毁耗时：" + proPageQuitTime;
        String pageCreateTimeStr = "[R" + type + "]驾车页创建及动画耗时：" + proPageCreateTime;
        String threeTabTimeStr = "[R" + type + "]驾车页3tab耗时：" + proPageThreeTabTime;
        String proPageDrawTimeStr = "[R" + type + "]驾车页一片总耗时：" + proPageDrawTime;
        String pageDrawTimeStr = "[R" + type + "]POI详情页进驾车页上层总耗时：" + proPageTotalUITime;
        String proPageTotalTimeStr = "[R" + type + "]POI详情页进驾车页总耗时：" + proPageTotalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", pageQuitTimeStr);
            Log.e("navi_perf", pageCreateTimeStr);
            Log.e("navi_perf", threeTabTimeStr);
            Log.e("navi_perf", proPageDrawTimeStr);
            Log.e("navi_perf", pageDrawTimeStr);
            Log.e("navi_perf", proPageTotalTimeStr);
        }
        // Each line goes to ReportLog whether or not Logcat output is enabled.
        ReportLog.getLines(type).add(pageQuitTimeStr);
        ReportLog.getLines(type).add(pageCreateTimeStr);
        ReportLog.getLines(type).add(threeTabTimeStr);
        ReportLog.getLines(type).add(proPageDrawTimeStr);
        ReportLog.getLines(type).add(pageDrawTimeStr);
        ReportLog.getLines(type).add(proPageTotalTimeStr);
    }

    /**
     * 搜索页进驾车页耗时，包括底图耗时
     */
    private static void reportSearchToRoute(int type) {
        // Same computation as reportPoiToRoute, but measured from the search page click mark
        // instead of the POI click.
        appendEngineReport(type);

        long proPageQuitTime = getTime("map_route_search_page_destroy") - getTime("map_route_search_page_click");
        long proPageCreateTime = getTime("route_result_page_show_complete") - getTime("route_result_page_create");
        long proPageThreeTabTime = getTime("route_result_3_tab_success") - getTime("route_result_page_show_complete");
        long proPageDrawTime = getTime("route_result_part_success") - getTime("route_result_page_create");
        long proPageTotalUITime = getTime("route_result_part_success") - getTime("map_route_search_page_click");

        long proPageTotalTime = Math.max(getTime("route_result_part_success"), getBaseMapEnd(type))
                - getTime("map_route_search_page_click");

        String pageQuitTimeStr = "[R" + type + "]进驾车页页面销毁耗时：" + proPageQuitTime;
        String pageCreateTimeStr = "[R" + type + "]驾车页创建及动画耗时：" + proPageCreateTime;
        String threeTabTimeStr = "[R" + type + "]驾车页3tab耗时：" + proPageThreeTabTime;
        String proPageDrawTimeStr = "[R" + type + "]驾车页一片总耗时：" + proPageDrawTime;
        String pageDrawTimeStr = "[R" + type + "]搜索进驾车页上层总耗时：" + proPageTotalUITime;
        String proPageTotalTimeStr = "[R" + type + "]搜索进驾车页总耗时：" + proPageTotalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", pageQuitTimeStr);
            Log.e("navi_perf", pageCreateTimeStr);
            Log.e("navi_perf", threeTabTimeStr);
            Log.e("navi_perf", proPageDrawTimeStr);
            Log.e("navi_perf", pageDrawTimeStr);
            Log.e("navi_perf", proPageTotalTimeStr);
        }
        ReportLog.getLines(type).add(pageQuitTimeStr);
        ReportLog.getLines(type).add(pageCreateTimeStr);
        ReportLog.getLines(type).add(threeTabTimeStr);
        ReportLog.getLines(type).add(proPageDrawTimeStr);
        ReportLog.getLines(type).add(pageDrawTimeStr);
        ReportLog.getLines(type).add(proPageTotalTimeStr);
    }

    /**
     * OpenApi发起算路到驾车页刷新完成的耗时
     * 三tab
     * 底图
     */
    private static void reportOpenApiRoute(int type) {
        // OpenApi scenarios also add init lines, since their totals start at app_start_time rather
        // than at a page click.
        appendInitReport(type);
        appendEngineReport(type);

        long apiPageCreateTime = getTime("route_result_page_show_complete") - getTime("route_result_page_create");
        long apiThreeTabTime = getTime("route_result_3_tab_success") - getTime("route_result_page_show_complete");
        long apiDrawTime = getTime("route_result_part_success") - getTime("route_result_page_create");

        // The UI total runs from app_start_time to the route page's part success. The next total
        // also waits for the base map end.
        long apiTotalUITime = getTime("route_result_part_success") - getTime("app_start_time");
        long apiTotalTime = Math.max(getTime("route_result_part_success"), getBaseMapEnd(type))
                - getTime("app_start_time");

        String pageCreateTimeStr = "[R" + type + "]驾车页创建及动画耗时：" + apiPageCreateTime;
        String threeTabTimeStr = "[R" + type + "]驾车页3tab耗时：" + apiThreeTabTime;
        String apiDrawTimeStr = "[R" + type + "]驾车页一片总耗时：" + apiDrawTime;
        String apiTotalUITimeStr = "[R" + type + "]OpenApi进驾车页上层总耗时：" + apiTotalUITime;
        String apiTotalTimeStr = "[R" + type + "]OpenApi进驾车页总耗时：" + apiTotalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", pageCreateTimeStr);
            Log.e("navi_perf", threeTabTimeStr);
            Log.e("navi_perf", apiDrawTimeStr);
            Log.e("navi_perf", apiTotalUITimeStr);
            Log.e("navi_perf", apiTotalTimeStr);
        }
        ReportLog.getLines(type).add(pageCreateTimeStr);
        ReportLog.getLines(type).add(threeTabTimeStr);
        ReportLog.getLines(type).add(apiDrawTimeStr);
        ReportLog.getLines(type).add(pageCreateTimeStr);
        ReportLog.getLines(type).add(apiTotalUITimeStr);
        ReportLog.getLines(type).add(apiTotalTimeStr);
    }

    /**
     * OpenApi发起进导航耗时
     * -导航页创建
     * -诱导展示
     * -导航开始
     * 底图
     */
    private static void reportOpenApiNavi(int type) {
        // Init lines come first, then engine lines; appendInitReport reads navi_init for type 4.
        appendInitReport(type);
        appendEngineReport(type);

        // The three stage times chain four marks: page create view, resume end, first guidance
        // refresh and real navigation start. Each stage begins where the previous one ends.
        long navPageCreateTime = getTime("pro_navi_page_resume_end") - getTime("navi_page_create_view");
        long firstInfoTime = getTime("sdk_routeguide_refresh_firstinfo") - getTime("pro_navi_page_resume_end");
        long routeGuideStart = getTime("sdk_routeguide_start_nav_really") - getTime("sdk_routeguide_refresh_firstinfo");
        // The UI total ends at the later of the animation end and real navigation start. The full
        // total below also takes the base map end into the maximum.
        long totalUITime = Math.max(getTime("sdk_routeguide_fsm_anim_end"), getTime("sdk_routeguide_start_nav_really"))
                - getTime("app_start_time");
        long totalSuccessTime = maxOf3(getTime("sdk_routeguide_fsm_anim_end"),
                getTime("sdk_routeguide_start_nav_really"), getBaseMapEnd(type)) - getTime("app_start_time");

        String navPageCreateTimeStr = "[R" + type + "]导航页创建耗时：" + navPageCreateTime;
        String firstInfoPageShowTimeStr = "[R" + type + "]导航页诱导展示耗时：" + firstInfoTime;
        String routeGuideStartStr = "[R" + type + "]导航页UI刷新完成耗时：" + routeGuideStart;
        String totalUITimeStr = "[R" + type + "]OPENAPI进导航上层总耗时：" + totalUITime;
        String totalSuccessTimeStr = "[R" + type + "]OPENAPI进导航总耗时：" + totalSuccessTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", navPageCreateTimeStr);
            Log.e("navi_perf", firstInfoPageShowTimeStr);
            Log.e("navi_perf", routeGuideStartStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalSuccessTimeStr);
        }
        ReportLog.getLines(type).add(navPageCreateTimeStr);
        ReportLog.getLines(type).add(firstInfoPageShowTimeStr);
        ReportLog.getLines(type).add(routeGuideStartStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalSuccessTimeStr);
    }

    /**
     * 从poi详情页-进导航耗时
     * 包括底图接口耗时
     */
    private static void reportPoiToNavi(int type) {
        appendEngineReport(type);
        long proPageQuitTime = getTime("map_poi_detail_page_destroy") - getTime("map_poi_to_navi_click");
        long navPageCreateTime = getTime("pro_navi_page_resume_end") - getTime("navi_page_create_view");
        long routeGuideStart = getTime("sdk_routeguide_start_nav_really") - getTime("sdk_routeguide_refresh_firstinfo");
        long firstInfoPageShowTime = getTime("sdk_routeguide_refresh_firstinfo") - getTime("pro_navi_page_resume_end");
        // The full total starts at the POI click mark, while the UI total below is measured from
        // app_start_time, so the two lines start from different points.
        long totalTime = Math.max(getTime("sdk_routeguide_start_nav_really"), getBaseMapEnd(type))
                - getTime("map_poi_to_navi_click");
        long totalUITime = Math.max(getTime("sdk_routeguide_start_nav_really"), getTime("sdk_routeguide_fsm_anim_end"))
                - getTime("app_start_time");

        String proPageQuitTimeStr = "[R" + type + "]进导航页面销毁耗时：" + proPageQuitTime;
        String navPageCreateTimeStr = "[R" + type + "]导航页创建耗时：" + navPageCreateTime;
        String firstInfoPageShowTimeStr = "[R" + type + "]导航页诱导展示耗时：" + firstInfoPageShowTime;
        String routeGuideStartStr = "[R" + type + "]导航页UI刷新完成耗时：" + routeGuideStart;
        String totalUITimeStr = "[R" + type + "]POI详情页进导航上层总耗时：" + totalUITime;
        String totalTimeStr = "[R" + type + "]POI详情页进导航总耗时：" + totalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", proPageQuitTimeStr);
            Log.e("navi_perf", navPageCreateTimeStr);
            Log.e("navi_perf", firstInfoPageShowTimeStr);
            Log.e("navi_perf", routeGuideStartStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalTimeStr);
        }
        ReportLog.getLines(type).add(proPageQuitTimeStr);
        ReportLog.getLines(type).add(navPageCreateTimeStr);
        ReportLog.getLines(type).add(firstInfoPageShowTimeStr);
        ReportLog.getLines(type).add(routeGuideStartStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalTimeStr);
    }

    /**
     * 从路线页-进导航耗时
     * 包括底图接口耗时
     */
    private static void reportRouteToNavi(int type) {
        appendEngineReport(type);
        // Page exit is measured from the route page pause mark to its hide-complete mark.
        long proPageQuitTime = getTime("route_result_page_hide_complete") - getTime("route_result_page_pause");
        long navPageCreateTime = getTime("pro_navi_page_resume_end") - getTime("navi_page_create_view");
        long routeGuideStart = getTime("sdk_routeguide_start_nav_really") - getTime("sdk_routeguide_refresh_firstinfo");
        long firstInfoPageShowTime = getTime("sdk_routeguide_refresh_firstinfo") - getTime("pro_navi_page_resume_end");
        long totalTime = Math.max(getTime("sdk_routeguide_start_nav_really"), getBaseMapEnd(type))
                - getTime("map_rr_to_navi_click");
        // Both totals here start at the route page's navigation click mark.
        long totalUITime = getTime("sdk_routeguide_start_nav_really") - getTime("map_rr_to_navi_click");

        String proPageQuitTimeStr = "[R" + type + "]进导航页面销毁耗时：" + proPageQuitTime;
        String navPageCreateTimeStr = "[R" + type + "]导航页创建耗时：" + navPageCreateTime;
        String firstInfoPageShowTimeStr = "[R" + type + "]导航页诱导展示耗时：" + firstInfoPageShowTime;
        String routeGuideStartStr = "[R" + type + "]导航页UI刷新完成耗时：" + routeGuideStart;
        String totalUITimeStr = "[R" + type + "]路线页进导航上层总耗时：" + totalUITime;
        String totalTimeStr = "[R" + type + "]路线页进导航总耗时：" + totalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", proPageQuitTimeStr);
            Log.e("navi_perf", navPageCreateTimeStr);
            Log.e("navi_perf", firstInfoPageShowTimeStr);
            Log.e("navi_perf", routeGuideStartStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalTimeStr);
        }
        ReportLog.getLines(type).add(proPageQuitTimeStr);
        ReportLog.getLines(type).add(navPageCreateTimeStr);
        ReportLog.getLines(type).add(firstInfoPageShowTimeStr);
        ReportLog.getLines(type).add(routeGuideStartStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalTimeStr);
    }

    private static void appendInitReport(int type) {
        long mapInitTime = getTime("route_result_page_create") - getTime("app_start_time");
        // For type 4 the map init span ends at the navi_init mark instead of route page creation.
        if (type == 4) {
            mapInitTime = getTime("navi_init") - getTime("app_start_time");
        }
        // Reads durations stored under cost_ names, which only markEnd writes to timeMarks. If
        // markEnd never ran for navi_init or navi_init_engine, the printed value is 0.
        long naviInitTime = getTime("cost_" + "navi_init");
        long naviEngineInitTime = getTime("cost_" + "navi_init_engine");

        String mapInitTimeStr = "[R" + type + "]地图初始化时间：" + mapInitTime;
        String naviInitTimeStr = "[R" + type + "]导航初始化时间：" + naviInitTime;
        String naviEngineInitTimeStr = "[R" + type + "]导航引擎初始化时间：" + naviEngineInitTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", mapInitTimeStr);
            Log.e("navi_perf", naviInitTimeStr);
            Log.e("navi_perf", naviEngineInitTimeStr);
        }
        ReportLog.getLines(type).add(mapInitTimeStr);
        ReportLog.getLines(type).add(naviInitTimeStr);
        ReportLog.getLines(type).add(naviEngineInitTimeStr);
    }

    private static void appendEngineReport(int type) {
        // Engine route planning and car retrieval are each the gap between their start and end
        // marks.
        long engineRPTime = getTime("rp_post_data_to_na") - getTime("rp_start");
        long engineGetCarsTime = getTime("rp_get_cars_end") - getTime("rp_get_cars_start");

        String engineRPTimeStr = "[R" + type + "]引擎视角算路耗时：" + engineRPTime;
        String engineGetCarsTimeStr = "[R" + type + "]引擎视角获取Cars耗时：" + engineGetCarsTime;
        // The base-map span depends on type through getBaseMapCost.
        String baseMapTime = "[R" + type + "]引擎视角图像稳定耗时：" + getBaseMapCost(type);
        // Printed directly as a stored duration rather than as a difference of two marks.
        String routePageEngineTime = "[R" + type + "]上层视角算路耗时：" + getTime("cost_navi_routeplan_lib");

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", engineRPTimeStr);
            Log.e("navi_perf", engineGetCarsTimeStr);
            Log.e("navi_perf", baseMapTime);
            Log.e("navi_perf", routePageEngineTime);
        }
        ReportLog.getLines(type).add(engineRPTimeStr);
        ReportLog.getLines(type).add(engineGetCarsTimeStr);
        ReportLog.getLines(type).add(baseMapTime);
        ReportLog.getLines(type).add(routePageEngineTime);
    }

    /**
     * CASE:
     * -退导航到首页耗时
     * -包括底图耗时
     */
    private static void reportNaviQuitToHome(int type) {
        // Exit lasts until the later of the quit end mark and the navigation page destroy mark,
        // measured from the quit click.
        long proNaviQuitTime = Math.max(getTime("on_quit_nav_end"), getTime("navi_page_destroy"))
                - getTime("on_quit_nav_click");
        long poiPageCreateTime = getTime("map_map_frame_page_resume") - getTime("map_map_frame_page_create");
        long baseMapTime = getBaseMapCost(type);
        long totalUITime = getTime("map_map_frame_page_resume") - getTime("on_quit_nav_click");
        // The total waits for both the home page resume and the base map settling, whichever is
        // later.
        long totalTime = Math.max(getBaseMapEnd(type), getTime("map_map_frame_page_resume")) - getTime("on_quit_nav_click");

        String proNaviQuitTimeStr = "[R" + type + "]导航页面退出耗时：" + proNaviQuitTime;
        String poiPageCreateTimeStr = "[R" + type + "]首页UI创建耗时：" + poiPageCreateTime;
        String baseMapTimeStr = "[R" + type + "]引擎视角图像稳定耗时：" + baseMapTime;
        String totalUITimeStr = "[R" + type + "]OPENAPI退导航到首页上层总耗时：" + totalUITime;
        String totalTimeStr = "[R" + type + "]OPENAPI退导航到首页总耗时：" + totalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", proNaviQuitTimeStr);
            Log.e("navi_perf", poiPageCreateTimeStr);
            Log.e("navi_perf", baseMapTimeStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalTimeStr);
        }
        ReportLog.getLines(type).add(proNaviQuitTimeStr);
        ReportLog.getLines(type).add(poiPageCreateTimeStr);
        ReportLog.getLines(type).add(baseMapTimeStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalTimeStr);
    }

    /**
     * CASE:
     * -退导航到poi详情页
     * -包括底图接口耗时
     */
    private static void reportNaviQuitToPoi(int type) {
        // Same exit span as reportNaviQuitToHome; only the destination page marks differ.
        long proNaviQuitTime = Math.max(getTime("on_quit_nav_end"), getTime("navi_page_destroy"))
                - getTime("on_quit_nav_click");
        long poiPageCreateTime =
                getTime("map_poi_detail_page_resume") - getTime("map_poi_detail_page_create_view");
        long baseMapTime = getBaseMapCost(type);
        long totalUITime = getTime("map_poi_detail_page_resume") - getTime("on_quit_nav_click");
        // The total waits for both the POI page resume and the base map settling, whichever is
        // later.
        long totalTime = Math.max(getBaseMapEnd(type), getTime("map_poi_detail_page_resume"))
                - getTime("on_quit_nav_click");

        String proNaviQuitTimeStr = "[R" + type + "]导航页面退出耗时：" + proNaviQuitTime;
        String poiPageCreateTimeStr = "[R" + type + "]POI详情页页面恢复耗时：" + poiPageCreateTime;
        String baseMapTimeStr = "[R" + type + "]引擎视角图像稳定耗时：" + baseMapTime;
        String totalUITimeStr = "[R" + type + "]导航退出到POI详情页上层总耗时：" + totalUITime;
        String totalTimeStr = "[R" + type + "]导航退出到POI详情页总耗时：" + totalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", proNaviQuitTimeStr);
            Log.e("navi_perf", poiPageCreateTimeStr);
            Log.e("navi_perf", baseMapTimeStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalTimeStr);
        }
        ReportLog.getLines(type).add(proNaviQuitTimeStr);
        ReportLog.getLines(type).add(poiPageCreateTimeStr);
        ReportLog.getLines(type).add(baseMapTimeStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalTimeStr);
    }

    /**
     * CASE:
     * -退导航到驾车页
     * -包括底图接口耗时
     */
    private static void reportNaviQuitToRoute(int type) {
        long proNaviQuitTime = Math.max(getTime("on_quit_nav_end"), getTime("navi_page_destroy"))
                - getTime("on_quit_nav_click");

        long rrPageCreateTime =
                getTime("route_result_page_show_complete") - getTime("route_result_page_onloaddata");
        long rrPageDrawTime =
                getTime("route_result_part_success") - getTime("route_result_page_show_complete");
        // Built from two base-map marks rather than route page marks; it is not part of either
        // total below.
        long rrPageHiveDataTime = getTime("bm_navi_road_data_ready") - getTime("bm_navi_change_mode");

        long baseMapTime = getBaseMapCost(type);
        // The UI total ends at the later of the page show-complete and part-success marks.
        long totalUITime = Math.max(getTime("route_result_page_show_complete"),
                getTime("route_result_part_success")) - getTime("on_quit_nav_click");
        // The full total also waits for the base map end, taking the latest of all three marks.
        long totalTime = Math.max(getBaseMapEnd(type), Math.max(getTime("route_result_page_show_complete"),
                getTime("route_result_part_success"))) - getTime("on_quit_nav_click");

        String proNaviQuitTimeStr = "[R" + type + "]导航页面退出耗时：" + proNaviQuitTime;
        String rrPageCreateTimeStr = "[R" + type + "]驾车页页面展示耗时：" + rrPageCreateTime;
        String rrPageDrawTimeStr = "[R" + type + "]驾车页UI稳定耗时：" + rrPageDrawTime;
        String rrPageHiveDataTimeStr = "[R" + type + "]驾车页三条路线数据OK耗时：" + rrPageHiveDataTime;
        String baseMapTimeStr = "[R" + type + "]驾车页底图稳定耗时：" + baseMapTime;
        String totalUITimeStr = "[R" + type + "]导航退出到驾车页上层总耗时：" + totalUITime;
        String totalTimeStr = "[R" + type + "]导航退出到驾车页总耗时：" + totalTime;

        if (LogUtil.LOGGABLE) {
            Log.e("navi_perf", proNaviQuitTimeStr);
            Log.e("navi_perf", rrPageCreateTimeStr);
            Log.e("navi_perf", rrPageDrawTimeStr);
            Log.e("navi_perf", rrPageHiveDataTimeStr);
            Log.e("navi_perf", baseMapTimeStr);
            Log.e("navi_perf", totalUITimeStr);
            Log.e("navi_perf", totalTimeStr);
        }
        ReportLog.getLines(type).add(proNaviQuitTimeStr);
        ReportLog.getLines(type).add(rrPageCreateTimeStr);
        ReportLog.getLines(type).add(rrPageDrawTimeStr);
        ReportLog.getLines(type).add(rrPageHiveDataTimeStr);
        ReportLog.getLines(type).add(baseMapTimeStr);
        ReportLog.getLines(type).add(totalUITimeStr);
        ReportLog.getLines(type).add(totalTimeStr);
    }

    /**
     * 底图从开始到稳定的耗时
     */
    private static long getBaseMapCost(int type) {
        // Types without a case here, such as 3, keep a start of 0. getBaseMapEnd also returns 0
        // for them, so their cost is 0.
        long beginTime = 0;
        switch (type) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
                // Starts at the latest of the three marks; for example, 100, 400 and 250 give 400.
                beginTime = maxOf3(getTime("bm_navi_change_mode"),
                        getTime("bm_navi_road_data_ready"),
                        getTime("bm_navi_route_anim"));
                break;

            case 2:
                beginTime = getTime("rr_enter_navi_anim");
                break;

            case 8:
            case 9:
            case 10:
                // Quit scenarios start at the mode change mark alone.
                beginTime = getTime("bm_navi_change_mode");
                break;

            default:
                break;
        }
        // End minus start. If none of the end marks were recorded but a start mark was, the cost
        // comes out negative.
        return getBaseMapEnd(type) - beginTime;
    }

    /**
     * 底图稳定的时间点
     */
    private static long getBaseMapEnd(int type) {
        // The settling point is the latest of the listed end marks. Types 8 and 10 leave out
        // bm_navi_navigation_draw_end.
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
                return maxOf4(getTime("bm_navi_anim_end"),
                        getTime("bm_bl_load_data_end"),
                        getTime("bm_navi_navigation_draw_end"),
                        getTime("bm_bl_draw_layer_end"));

            case 8:
            case 10:
                return maxOf3(getTime("bm_navi_anim_end"),
                        getTime("bm_bl_load_data_end"),
                        getTime("bm_bl_draw_layer_end"));

            // Type 3 and unknown types have no settling point and return 0.
            default:
                return 0;
        }
    }

    /**
     * Missing marks enter as 0, so the maximum picks the latest mark that was recorded.
     */
    private static long maxOf3(long num1, long num2, long num3) {
        return Math.max(num1, Math.max(num2, num3));
    }

    private static long maxOf4(long num1, long num2, long num3, long num4) {
        return Math.max(Math.max(num1, num2), Math.max(num3, num4));
    }

    /**
     * One entry of records. costTime is the gap from the previous mark for time records, or the
     * given duration for cost records.
     */
    private static class PerfRecord {
        String name;
        String extInfo;
        long timestamp;
        long costTime;
        boolean override;

        public String toString() {
            StringBuilder logInfo = new StringBuilder();
            // Builds [LOG]<formatted time>,<override>,<name>,<costTime>; for example, a time mark
            // with a 250 ms gap ends in ,route_result_page_create,250.
            logInfo.append("[LOG]").append(dateFormat.format(new Date(timestamp)))
                    .append(",")
                    .append(override)
                    .append(",")
                    .append(name)
                    .append(",")
                    .append(costTime);
            // extInfo is added as a trailing field only when it is non-empty, so lines without it
            // end at costTime.
            if (!TextUtils.isEmpty(extInfo)) {
                logInfo.append(",").append(extInfo);
            }
            return logInfo.toString();
        }
    }

}
