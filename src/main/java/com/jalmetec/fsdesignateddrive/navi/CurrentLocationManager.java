/*
 * Tracks the device position from the network location provider and exposes it through two public
 * fields that other code reads directly. Registration happens in the constructor, and each update
 * overwrites both fields; until the first update arrives they stay 0.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

public class CurrentLocationManager {
    public double mCurrentLat;
    public double mCurrentLng;

    private LocationManager mLocationManager;
    /**
     * Runs on every update and overwrites both coordinates; status and provider changes are
     * ignored.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mCurrentLat = location.getLatitude();
            mCurrentLng = location.getLongitude();
            Log.d("CurrentLocationManager", mCurrentLat + "--" + mCurrentLng);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public CurrentLocationManager(Context context) {
        initLocation(context);
    }

    public void initLocation(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (mLocationManager != null) {
            // Updates are registered only if fine or coarse location is granted; otherwise a toast
            // appears and the fields stay 0 unless initLocation is called again.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "没有定位权限", Toast.LENGTH_SHORT).show();
                return;
            }
            // Updates are throttled to a minimum interval of 1000 ms and a minimum move of 1000 m,
            // from the network provider only.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1000, mLocationListener);
        }
    }
}
