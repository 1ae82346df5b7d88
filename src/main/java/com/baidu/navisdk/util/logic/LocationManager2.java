package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.navisdk.model.datastruct.LocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位分发中心：保存最新定位点并通知已注册的监听。
 */
public class LocationManager2 {

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private final List<LocationListener2> listeners = new ArrayList<>();
    private LocationData curLocation;

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /** Adds a listener once; adding it again has no effect. */
    public synchronized void addLocationListener(LocationListener2 listener) {
        // contains uses equals, so equal listeners count as one.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(LocationListener2 listener) {
        addLocationListener(listener);
    }

    public synchronized void removeLocationListener(LocationListener2 listener) {
        listeners.remove(listener);
    }

    /** The latest fix, or null before the first one. */
    public LocationData getCurLocation() {
        return curLocation;
    }

    /** Takes a new fix from the location source and hands it to every listener. */
    public void updateLocation(LocationData locData) {
        if (locData == null) {
            return;
        }
        curLocation = locData;
        List<LocationListener2> copy;
        synchronized (this) {
            // A snapshot under the lock lets listeners register or unregister from inside a
            // callback without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (LocationListener2 listener : copy) {
            // Called on the caller's thread without the lock. A listener removed after the
            // snapshot still gets this fix.
            listener.onLocationChange(locData);
        }
    }
}
