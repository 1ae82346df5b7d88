/*
 * Singleton facade that adds and removes location listeners on LocationManager2. That class
 * ignores null and duplicate additions and calls its listeners on each new fix.
 */
package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.comapi.geolocate.LocationListener2;

/**
 * 导航中的定位入口，监听登记在 {@link LocationManager2} 上。
 */
public class LocationCenter {

    private static final LocationCenter INSTANCE = new LocationCenter();

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    public void registerListener(LocationListener2 listener) {
        LocationManager2.getInstance().addLocationListener(listener);
    }

    public void unregisterListener(LocationListener2 listener) {
        LocationManager2.getInstance().removeLocationListener(listener);
    }
}
