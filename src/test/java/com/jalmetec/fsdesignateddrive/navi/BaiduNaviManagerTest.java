/*
 * Tests the app's BaiduNaviManager singleton: its init checks and its route planning into
 * DemoGuideActivity. The test drives the navigation SDK's auth manager directly to set whether the
 * licence check passes or fails. Each step uses a fresh singleton through reflection, because the
 * tests share one JVM. Init is checked in order: first without permissions, then with a refused
 * check, then with a passed one. Planning is checked from the current position, with a 0,0 end,
 * and after the check is refused again. The node helper and freshManager are public so other
 * navigation tests can reuse them.
 */
package com.jalmetec.fsdesignateddrive.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.jalmetec.fsdesignateddrive.navi.activity.DemoGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduNaviManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records callback results in the order they arrive; it is compared as a whole through
     * toString.
     */
    private final List<String> heard = new ArrayList<>();
    private final BaiduNaviManager.InitCallback callback = new BaiduNaviManager.InitCallback() {
        public void initSuccess() {
            heard.add("success");
        }

        public void initFailed() {
            heard.add("failed");
        }
    };

    /**
     * Leaves the shared auth manager refused after each test, so a passed state set here does not
     * carry into another test in the same JVM.
     */
    @After
    public void refuse() {
        BNaviAuthManager.getInstance().onAuthResult(1, null);
    }

    public static BNRoutePlanNode node(double lat, double lng, String desc) {
        // Sets name and description to the same text; several assertions read one or the other.
        return new BNRoutePlanNode.Builder().latitude(lat).longitude(lng).name(desc).description(desc).coordinateType(2).build();
    }

    /** The app's navigation singleton as a fresh process makes it (the tests share one JVM). */
    public static BaiduNaviManager freshManager() throws ReflectiveOperationException {
        Field instance = BaiduNaviManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static "instance" field, so the next getInstance builds a new manager. If
        // that field is renamed, this line throws NoSuchFieldException.
        instance.set(null, null);
        return BaiduNaviManager.getInstance();
    }

    @Test
    public void initIsRefusedUntilTheCheckPassesThenPlansFromTheCurrentPosition() throws Exception {
        // Starts from a refused check whatever an earlier test left behind.
        BNaviAuthManager.getInstance().onAuthResult(1, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        // Init reads this metadata key from the application's metaData, so the key is added to the
        // mutable package info before init runs.
        info.applicationInfo.metaData.putString("TTS_APP_ID", "voice-under-test");
        // Init creates directories on external storage, which the assertions for FSDesignatedDrive
        // and its tts folder need.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaiduNaviManager navi = freshManager();

        // Missing permissions are asked for first.
        String[] requested = info.requestedPermissions;
        // With no permissions requested, init returns false and asks for the missing ones. Index 1
        // of that request is fine location. The original list is put back afterwards, so the later
        // inits reach the licence check.
        info.requestedPermissions = new String[0];
        assertFalse(navi.init(activity, callback));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        info.requestedPermissions = requested;

        // The licence server refuses; the failed init can be tried again.
        assertFalse(navi.init(activity, callback));
        // Only one "failed" arrives, because the permission attempt returned before any callback.
        assertEquals("[failed]", heard.toString());
        assertEquals("百度导航引擎初始化失败 1", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FSDesignatedDrive").isDirectory());

        // After the check passes, the same manager can be initialised again, and the callback now
        // adds "success" after the earlier "failed".
        BNaviAuthManager.getInstance().onAuthResult(0, "token");
        navi.init(activity, callback);
        assertEquals("[failed, success]", heard.toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FSDesignatedDrive/tts").isDirectory());
        // Once initialised, init returns true even with a null callback.
        assertTrue(navi.init(activity, null));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh manager is built after the location grant, so the new instance starts with
        // location access.
        navi = freshManager();
        BNRoutePlanNode end = node(23.13, 113.26, "广州塔");
        // With no fix yet, planning only shows the waiting toast. The second call, after a network
        // fix has been delivered on the main looper, actually plans.
        navi.routePlanToNaviFromCurrent(activity, end, "DJ2026121302");
        assertEquals("正在计算当前位置，请稍候!", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        navi.routePlanToNaviFromCurrent(activity, end, "DJ2026121302");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("准备进入导航", ShadowToast.getTextOfLatestToast());
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The start node is built from the current fix and labelled with the description checked
        // here, while the end node passes through unchanged.
        assertEquals("当前位置", ((BNRoutePlanNode) guide.getSerializableExtra("start_node")).getDescription());
        assertEquals(end, guide.getSerializableExtra("end_node"));
        assertEquals("DJ2026121302", guide.getStringExtra("OrderSysCode"));

        // A 0,0 end point is planned to the stand-in point, while the guide screen gets the
        // original end to be changed there.
        navi.routePlanToNavi(activity, node(23.02, 113.12, "起点"), node(0, 0, "?"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The guide screen receives the end node with latitude 0, not the point that was planned
        // to.
        assertEquals(0, ((BNRoutePlanNode) shadowOf(activity).getNextStartedActivity().getSerializableExtra("end_node")).getLatitude(), 0);

        // With the check refused again, the same planning call ends in the route-failure toast
        // instead of starting the guide.
        BNaviAuthManager.getInstance().onAuthResult(1, null);
        navi.routePlanToNavi(activity, node(23.02, 113.12, "起点"), end, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
    }
}
