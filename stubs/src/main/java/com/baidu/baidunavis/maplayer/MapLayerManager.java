/*
 * Stands in for the host map app's location-share map layer: it keeps one marker per group
 * member (position, head icon, simple form) as the map would draw them.
 */
package com.baidu.baidunavis.maplayer;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapLayerManager {

    private static final MapLayerManager INSTANCE = new MapLayerManager();

    /** One member's marker on the layer. */
    public static class Marker {
        public String location;
        public Drawable icon;
        public boolean simple;
        public boolean offline;
    }

    private final Map<String, Marker> markers = new LinkedHashMap<>();
    private MapLayerListener listener;

    public static MapLayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(MapLayerListener listener) {
        this.listener = listener;
    }

    /** Draws or moves a member's marker. */
    public synchronized void updateMember(String userId, String location, Drawable icon, boolean simple, boolean offline) {
        Marker marker = markers.get(userId);
        if (marker == null) {
            marker = new Marker();
            markers.put(userId, marker);
        }
        marker.location = location;
        marker.icon = icon;
        marker.simple = simple;
        marker.offline = offline;
    }

    public synchronized void removeMember(String userId) {
        markers.remove(userId);
    }

    /** The markers now drawn, by user id. */
    public synchronized Map<String, Marker> getMarkers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(markers));
    }

    /** Clears the layer. */
    public synchronized void release() {
        markers.clear();
        listener = null;
    }
}
