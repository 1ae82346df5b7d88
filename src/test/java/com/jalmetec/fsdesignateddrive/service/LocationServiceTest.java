/*
 * Tests that the login screen starts LocationService, that the service runs in the foreground, and
 * that each fix it receives is saved under the "here" preference until the service is destroyed. A
 * host is started and stopped around each test. setPosition is public and static, and
 * GPSUploadTest uses it to feed fixes to any location listener through Robolectric's
 * LocationManager shadow.
 */
package com.jalmetec.fsdesignateddrive.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Sets the phone's position from provider, as the host's location manager reports it. */
    public static void setPosition(Application app, String provider, double lat, double lng, float metresPerSecond) {
        Location at = new Location(provider);
        at.setLatitude(lat);
        at.setLongitude(lng);
        at.setSpeed(metresPerSecond);
        // Both the wall-clock time and the elapsed-realtime clock are filled in, so the fix
        // carries current timestamps on either clock.
        at.setTime(System.currentTimeMillis());
        at.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(at);
        // Runs the main looper, so listeners have received the fix before the caller's next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen starts the service in the foreground; each fix is kept as "here". */
    @Test
    public void loginScreenStartsServiceThatKeepsTheFix() {
        // Both location permissions are granted before the login screen is built, so its setup
        // goes on to start the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent the activity queued, then created and started with
        // flags 0 and start id 1.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        assertEquals("正在定位", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.text"));

        setPosition(app, LocationManager.GPS_PROVIDER, 23.0215, 113.1214, 0);
        // The fix is stored as "lat,lng" text, here 23.0215 and 113.1214.
        assertEquals("23.0215,113.1214", SPUtils.get(app, "here", ""));
        service.destroy();
        // After destroy, a new fix leaves "here" unchanged, so the service no longer listens.
        setPosition(app, LocationManager.NETWORK_PROVIDER, 23.05, 113.2, 0);
        assertEquals("23.0215,113.1214", SPUtils.get(app, "here", ""));
    }
}
