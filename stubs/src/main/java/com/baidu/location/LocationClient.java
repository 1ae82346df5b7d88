/*
 * Stand-in for the map SDK's location client (the map SDK is not served): positions come from
 * Android's LocationManager (satellite and network providers, as the options say), the address
 * from Android's Geocoder (else the nearest known place of the search stand-in), and go to the registered listeners on the main thread. Updates stop
 * when the last listener is unregistered.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** The provider callbacks other than a new position have defaults that do nothing. */
    private final LocationListener deviceListener = this::deliver;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
        // Stopping once the last listener leaves is this stub's own rule; the map SDK's client
        // keeps running until stop is called.
        if (listeners.isEmpty()) {
            stop();
        }
    }

    /** Stops asking the providers; a later start asks them again. */
    public void stop() {
        if (started) {
            manager.removeUpdates(deviceListener);
            started = false;
        }
    }

    /** Takes the options; a running client asks the providers again with them. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) {
            manager.removeUpdates(deviceListener);
            request();
        }
    }

    /** Hands on the newest known position at once, then each new one as the providers report it. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : providers()) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                // no permission for this provider: it gives no position
            }
        }
        request();
        if (last != null) {
            deliver(last);
        }
    }

    private void request() {
        for (String provider : providers()) {
            try {
                if (option.scanSpan >= 1000) {
                    manager.requestLocationUpdates(provider, option.scanSpan, 0, deviceListener, Looper.getMainLooper());
                } else {
                    manager.requestSingleUpdate(provider, deviceListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
    }

    /** Satellites only when the options open GPS, and the network in high-accuracy mode. */
    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.openGps) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode == LocationClientOption.LocationMode.Hight_Accuracy || wanted.isEmpty()) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    private void deliver(Location location) {
        if (!option.enableSimulateGps && location.isFromMockProvider()) {
            return;
        }
        // The coordinates are the device's own WGS84 values as given, unlike the map SDK, which
        // converts them to the coordinate type set in its options.
        BDLocation position = new BDLocation(location.getLatitude(), location.getLongitude(),
                option.needAddress ? address(location) : null);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(position);
        }
    }

    /**
     * The device geocoder's address lines for the position, joined; when it knows none, the
     * address of the nearest place of the search stand-in's data within 5 km; else null.
     */
    private String address(Location location) {
        String known = geocoded(location);
        if (known != null) {
            return known;
        }
        PlaceData.Place nearest = null;
        float[] metres = new float[1];
        float best = 5000;
        for (PlaceData.Place p : PlaceData.all()) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), p.latitude, p.longitude, metres);
            if (metres[0] < best) {
                best = metres[0];
                nearest = p;
            }
        }
        return nearest == null ? null : nearest.city + nearest.district + nearest.address;
    }

    private String geocoded(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address a = found.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                text.append(a.getAddressLine(i));
            }
            return text.length() == 0 ? null : text.toString();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
