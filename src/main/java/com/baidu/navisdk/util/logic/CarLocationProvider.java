package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Where the car is, from the system's last known fixes: GPS first, the network's as fallback.
 */
public class CarLocationProvider {
    private static final CarLocationProvider INSTANCE = new CarLocationProvider();

    public static CarLocationProvider getInstance() {
        return INSTANCE;
    }

    /** The last GPS fix, or null without one. */
    public GeoPoint getLocationGeoPoint() {
        return toGeoPoint(LocationManager.GPS_PROVIDER);
    }

    /** The last network fix, or null without one. */
    public GeoPoint getFallbackGeoPoint() {
        return toGeoPoint(LocationManager.NETWORK_PROVIDER);
    }

    private static GeoPoint toGeoPoint(String provider) {
        Context context = AppContext.getInstance().getAppContext();
        // Null until the app context is set.
        if (context == null) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            // SecurityException comes without location permission, IllegalArgumentException for an
            // unknown provider; both give null.
            location = lm == null ? null : lm.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        if (location == null) {
            return null;
        }
        // Degrees times 1e6, rounded: 116.3974 gives 116397400. Values up to 180e6 fit in an int.
        return new GeoPoint((int) Math.round(location.getLongitude() * 1e6), (int) Math.round(location.getLatitude() * 1e6));
    }
}
