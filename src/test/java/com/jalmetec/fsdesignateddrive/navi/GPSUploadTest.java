/*
 * Tests GPS fixes being uploaded for an order and written to a track file, the refusal and
 * resending of a batch, the toast when GPS is off, and the current-location manager's permission
 * handling. The host is started with a logged-in driver, a driver code and a phone value before
 * each test. GPSManager is destroyed after each test because it is shared through a static
 * instance. Upload results are collected in outcomes by the callback built in uploader, and the
 * host's stored positions are read back to check what reached it.
 */
package com.jalmetec.fsdesignateddrive.navi;

import static com.jalmetec.fsdesignateddrive.service.LocationServiceTest.setPosition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GPSUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is either "ok" or a failure message, in arrival order.
     */
    private final List<String> outcomes = new ArrayList<>();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        // The host records this login, so uploads from this driver and phone are accepted.
        host.state.login("driver01", "123456", AppHost.PHONE, "2026-12-14 09:00:00");
        SPUtils.put(app, "driverSyscode", "D20190001");
        SPUtils.put(app, "MIEI", AppHost.PHONE);
    }

    @After
    public void stop() {
        GPSManager.onDestroy();
        host.stop();
    }

    private UploadGPSManager uploader(String orderSysCode) {
        return new UploadGPSManager(orderSysCode, new UploadGPSManager.UploadRespCallback() {
            @Override
            public void uploadFailed(String info) {
                outcomes.add(info);
            }

            @Override
            public void uploadSuccess() {
                outcomes.add("ok");
            }
        });
    }

    /**
     * Joined as the guidance screen joins them: each GPS fix is uploaded with its speed (over
     * 120 km/h marked) and kept in the track file; after the screen closes no fix reaches them.
     */
    @Test
    public void drivenOrderFixesAreUploadedAndKeptInTrackFile() throws Exception {
        UploadGPSManager upload = uploader("DJ2026121403");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GPSFileUtil.onCreate();
        StringBuilder track = new StringBuilder();
        GPSManager.getInstance(app).setLocationChangeListener((tag, speed, lat, lng) -> {
            track.append(lat).append(',').append(lng).append('^').append(speed).append('\n');
            // The listener gets the speed as a string in km/h. The fix below moves at 40 m/s,
            // which reaches the listener as "144.0", and 144.0 > 120 marks it over speed.
            upload.addGPSInfo(lat, lng, speed, Float.parseFloat(speed) > 120);
        });
        setPosition(app, LocationManager.GPS_PROVIDER, 23.0306, 113.1087, 40);
        assertTrue(AppHost.waitUntil(() -> !outcomes.isEmpty()));
        assertEquals("ok", outcomes.get(0));
        // Only the newest stored position is checked, because earlier ones may come from other
        // fixes.
        List<Map<String, String>> kept = host.state.positions("D20190001");
        assertEquals("23.0306,113.1087", kept.get(kept.size() - 1).get("GPS"));
        assertEquals("DJ2026121403", kept.get(kept.size() - 1).get("OrderSysCode"));
        assertEquals("144.0", kept.get(kept.size() - 1).get("speed"));
        assertEquals("1", kept.get(kept.size() - 1).get("overSpeed"));

        // GPSManager, the track file and the uploader are all closed before the next fix, so the
        // track text captured next is final.
        GPSManager.onDestroy();
        GPSFileUtil.onDestroy(track.toString());
        upload.onDestroy();
        String closed = track.toString();
        // Lets two seconds of queued main-looper work run, so anything scheduled by the closed
        // uploader or manager has had its chance before the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        setPosition(app, LocationManager.GPS_PROVIDER, 23.0310, 113.1090, 40);
        assertEquals(closed, track.toString());
        // The track file on disk must hold exactly the text collected by the listener.
        File[] files = new File(GPSFileUtil.getRootDirectory()).listFiles();
        assertEquals(track.toString(), new String(Files.readAllBytes(files[files.length - 1].toPath()), "UTF-8"));
    }

    /** A refused batch is kept and sent again with the next records; with GPS off nothing is asked. */
    @Test
    public void refusedBatchIsResentAndGpsOffIsToldToTheDriver() {
        // With this driver code, the host refuses the order, and the failure message contains its
        // reason.
        SPUtils.put(app, "driverSyscode", "D20190002");
        UploadGPSManager upload = uploader("DJ2026121403");
        upload.addGPSInfo("23.03", "113.10", "20.0", false);
        assertTrue(AppHost.waitUntil(() -> !outcomes.isEmpty()));
        assertTrue(outcomes.get(0).contains("订单不存在"));

        // Switching back to the accepted driver makes the next upload succeed. The host then holds
        // two positions, the refused record followed by the new one, and only the new one is
        // marked over speed.
        SPUtils.put(app, "driverSyscode", "D20190001");
        upload.addGPSInfo("23.04", "113.11", "130.0", true);
        upload.onDestroy();
        assertTrue(AppHost.waitUntil(() -> outcomes.size() == 2));
        assertEquals("ok", outcomes.get(1));
        List<Map<String, String>> kept = host.state.positions("D20190001");
        assertEquals(2, kept.size());
        assertEquals("1", kept.get(1).get("overSpeed"));

        // GPS is switched off, and GPSManager is rebuilt after onDestroy, so the check made when
        // an instance is created runs again and shows the toast.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GPSManager.onDestroy();
        GPSManager.getInstance(app);
        assertEquals("请打开GPS功能~", ShadowToast.getTextOfLatestToast());
    }

    /** Navigation's current position: the network fix, or 0,0 and a toast without permission. */
    @Test
    public void currentLocationFollowsNetworkFixOnlyWithPermission() {
        // Built without any location permission, this manager shows the toast and keeps 0,0, which
        // the last assertion checks after a fix has been delivered.
        CurrentLocationManager none = new CurrentLocationManager(app);
        assertEquals("没有定位权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The second manager is built after the coarse permission is granted, and it follows the
        // network fix.
        CurrentLocationManager current = new CurrentLocationManager(app);
        setPosition(app, LocationManager.NETWORK_PROVIDER, 23.0215, 113.1214, 0);
        assertEquals(23.0215, current.mCurrentLat, 1e-9);
        assertEquals(113.1214, current.mCurrentLng, 1e-9);
        assertEquals(0, none.mCurrentLat, 0);
    }
}
