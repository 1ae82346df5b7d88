/*
 * Keeps one process-wide GPS session that tracks the device's latest speed and position. The
 * constructor, reached through getInstance, registers a location listener on the GPS provider and,
 * up to Android 11, a satellite status listener; onDestroy unregisters both and drops the
 * instance. Each fix passes through updateSpeedByLocation, which converts the speed to km/h,
 * caches it with latitude and longitude, and copies the values into a RecorderFront. The cached
 * values are then handed as strings to the one registered OnLocationChangeListener.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Iterator;

public class GPSManager {
    /**
     * Shared singleton; it is null until getInstance first runs and becomes null again after
     * onDestroy.
     */
    private static GPSManager instance = null;
    /**
     * Speed of the latest fix in km/h. Like latitude and longitude, it stays 0 until a non-null
     * location arrives.
     */
    private float lastSpeed;
    private LocationManager locationManager = null;
    private double lastLatitude;
    private double lastLongitude;
    private RecorderFront recorderFront;
    private OnLocationChangeListener locationChangeListener;

    /**
     * Lazily builds the singleton from the first caller's context. Later contexts are ignored
     * until onDestroy clears the instance, after which the next call registers fresh listeners.
     */
    public static GPSManager getInstance(Context context) {
        if (instance == null) {
            instance = new GPSManager(context);
        }
        return instance;
    }

    /**
     * Removes the GPS status listener and the location listener registered in the constructor.
     */
    public static void onDestroy() {
        if (instance != null) {
            if (null != instance.locationManager) {
                instance.locationManager.removeUpdates(instance.locationListener);
            }
            // GpsStatus listeners exist only up to Android 11 (R); later systems refuse them.
            if (null != instance.locationManager && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                instance.locationManager.removeGpsStatusListener(instance.gpsStatusListener);
            }
        }
        // The field is cleared even when nothing was registered, so the next getInstance runs the
        // constructor and its registration again.
        instance = null;
    }

    private GPSManager(Context context) {
        recorderFront = new RecorderFront();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS switched off, only a toast is shown and no listener is registered, so this
        // instance never reports until it is destroyed and rebuilt.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请打开GPS功能~", Toast.LENGTH_SHORT).show();
        } else {
            String locationProvider;
            locationProvider = locationManager.getBestProvider(getLocationCriteria(), true);
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // locationListener and gpsStatusListener are field initializers, which Java runs
                // before this constructor body, so both are non-null when they are registered
                // here.
                locationManager.addGpsStatusListener(gpsStatusListener);
            }
            // Asks for GPS fixes at most once per 1000 ms, and only after at least 1 metre of
            // movement.
            locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
        }
    }

    /**
     * 获取定位条件
     */
    private Criteria getLocationCriteria() {
        //声明一个标准参数
        Criteria criteria = new Criteria();
        //位置信息的精准度要求，精度高
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //不需要获取海拔数据
        criteria.setAltitudeRequired(false);
        //不需要获取方向数据
        criteria.setBearingRequired(false);
        //需要获取速度数据
        criteria.setSpeedRequired(true);
        // Excludes providers that may incur a monetary cost.
        criteria.setCostAllowed(false);
        //耗电量设为低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * 定位监听
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is cached first so that the listener below receives this location's values,
            // formatted with String.valueOf.
            updateSpeedByLocation(location);
            if (locationChangeListener != null) {
                locationChangeListener.onChange("GPS-LC", String.valueOf(lastSpeed), String.valueOf(lastLatitude), String.valueOf(lastLongitude));
            }
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.i("GPS", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i("GPS", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i("GPS", "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // The last known location may be null here. updateSpeedByLocation then keeps the old
            // values, and the listener is still called with them under the tag GPS-Prov.
            Location location = locationManager.getLastKnownLocation(provider);
            updateSpeedByLocation(location);
            if (locationChangeListener != null) {
                locationChangeListener.onChange("GPS-Prov", String.valueOf(lastSpeed), String.valueOf(lastLatitude), String.valueOf(lastLongitude));
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 状态监听
     */
    GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                //GPS开启
                case GpsStatus.GPS_EVENT_STARTED:
                    Log.i("GPS", "GPS_EVENT_STARTED");
                    break;
                //GPS停止
                case GpsStatus.GPS_EVENT_STOPPED:
                    Log.i("GPS", "GPS_EVENT_STOPPED");
                    break;
                //第一次定位
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.i("GPS", "GPS_EVENT_FIRST_FIX");
                    break;
                //卫星情况
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    @SuppressLint("MissingPermission") GpsStatus gpsStatus = locationManager.getGpsStatus(null); //创建一个GPS信息实例
                    int maxSatellites = gpsStatus.getMaxSatellites();//获取最多可收到卫星数量
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator(); //创建一个GPS卫星迭代器
                    int count = 0;
                    // Walks the satellite list, stopping once count passes maxSatellites, only to
                    // log how many satellites were seen.
                    while (iters.hasNext() && count <= maxSatellites) {
                        iters.next();
                        count++;
                    }
                    Log.i("GPS", "Satellite Number:" + count);
                    break;
            }
        }
    };

    public double getLastLatitude() {
        return lastLatitude;
    }

    public double getLastLongitude() {
        return lastLongitude;
    }

    /**
     * 根据位置信息更新并打印出速度
     */
    private void updateSpeedByLocation(Location location) {
        if (location == null) {
            return;
        }
        // getSpeed is in metres per second, and multiplying by 3.6 gives km/h; for example, 10 m/s
        // becomes 36.0.
        lastSpeed = location.getSpeed() * 3.6F;
        lastLatitude = location.getLatitude();
        lastLongitude = location.getLongitude();
        Log.i("GPS", "Speed:" + lastSpeed);
        if (recorderFront != null) {
            // Only a positive speed goes to the recorder.
            if (lastSpeed > 0) {
                // When the vehicle stops, the recorder keeps the last positive speed while its
                // position still updates.
                recorderFront.setSpeed(lastSpeed);
            }
            recorderFront.setLat(lastLatitude);
            recorderFront.setLng(lastLongitude);
        }
    }

    /**
     * Receives each update as strings: a source tag (GPS-LC for a new fix, GPS-Prov when the
     * provider is enabled), the speed in km/h, the latitude and the longitude.
     */
    public interface OnLocationChangeListener {
        void onChange(String tag, String speed, String lat, String lng);
    }

    /**
     * Holds a single listener; setting another replaces it, and null stops forwarding.
     */
    public void setLocationChangeListener(OnLocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    /**
     * Stores the latest positive speed and the latest coordinates passed in by
     * updateSpeedByLocation.
     */
    private class RecorderFront {
        private float speed;
        private double lat;

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        private double lng;

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }
}
