/*
 * Singleton that keeps route-plan records in memory for the life of the process as pipe-separated
 * lines. Adding and reading are synchronized, and a read returns a copy, so callers can iterate
 * while new records come in.
 */
package com.baidu.navisdk.util.statistic.core;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the route-plan records of the session, one line each, for the statistics upload.
 */
public class StatisticCollector {
    private static final StatisticCollector INSTANCE = new StatisticCollector();

    private final List<String> routePlanRecords = new ArrayList<>();

    public static StatisticCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addRoutePlanRecord(RoutePlanNode start, RoutePlanNode end, String action, String netMode, String extra) {
        // The fields are action, netMode, start point, end point and extra. A null node gives an
        // empty field, and a point prints through GeoPoint's toString.
        String record = action + "|" + netMode + "|" + (start == null ? "" : start.mGeoPoint) + "|"
                + (end == null ? "" : end.mGeoPoint) + "|" + extra;
        routePlanRecords.add(record);
        LogUtil.e("StatisticCollector", "addRoutePlanRecord " + record);
    }

    public synchronized List<String> getRoutePlanRecords() {
        return new ArrayList<>(routePlanRecords);
    }
}
