/*
 * Callbacks for location fixes: one takes the map fix alone, the other takes two fixes together.
 */
package com.baidu.navisdk.comapi.geolocate;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 定位回调：bd09坐标的定位点，以及WGS84与GPS原始定位点。
 */
public interface LocationListener2 {
    void onLocationChange(LocationData locData);

    void onWGS84LocationChange(LocationData wgs84LocData, LocationData gpsLocData);
}
