package com.baidu.navisdk.module.nearbysearch.poisearch;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.navisdk.logic.PoiSearchResponse;
import com.baidu.navisdk.model.datastruct.PoiInfo2;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * POI searches of the nearby-search module.
 */
public class PoiSearchHelper {

    /** Whether a nearby search is under way; searches do not overlap. */
    private static volatile boolean searching;

    public static void setSearchState(boolean isSearching) {
        // volatile, so a flag set on one thread is seen on others.
        searching = isSearching;
    }

    public static boolean isSearching() {
        return searching;
    }

    public static final int MSG_SEARCH_BY_POINT = 1003;
    /** Farthest a place may be from the point to name it, in metres. */
    public static final double NAME_RADIUS = 500;

    /**
     * Looks up the name of the place at the point. The handler later gets message 1003: arg1 0
     * and a {@link PoiSearchResponse} holding the nearest known place within
     * {@link #NAME_RADIUS} metres (an empty name when none is that close), or arg1 1 for an
     * invalid point.
     */
    public static void searchByGeoPoint(GeoPoint point, int netMode, int timeoutMs, Handler handler) {
        // Without a handler, nothing is searched and nothing is sent.
        if (handler == null) {
            return;
        }
        // Obtained before the validity check, so both outcomes arrive as message 1003.
        Message msg = handler.obtainMessage(MSG_SEARCH_BY_POINT);
        if (point == null || !point.isValid()) {
            msg.arg1 = 1;
            handler.sendMessage(msg);
            return;
        }
        // Converts E6 integers to degrees: 116397128 becomes 116.397128.
        double lng = point.getLongitudeE6() / 1e6;
        double lat = point.getLatitudeE6() / 1e6;
        PoiInfo2 poi = new PoiInfo2();
        poi.name = "";
        poi.location = point;
        // Starting at the radius keeps only places within 500 m. Because of <=, a later place at
        // the same distance replaces an earlier one.
        double best = NAME_RADIUS;
        // Runs on the calling thread. Only the result goes through the handler.
        for (PlaceData.Place place : PlaceData.all()) {
            double d = CoordinateUtils.getDistance(lng, lat, place.longitude, place.latitude);
            if (d <= best) {
                best = d;
                poi.name = place.name;
                poi.address = place.address;
            }
        }
        msg.obj = new PoiSearchResponse(poi);
        handler.sendMessage(msg);
    }
}
