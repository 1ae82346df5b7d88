/*
 * Checks the "my" tab features: changing the second password, uploading the current address and
 * logging out. Each test starts a host and signs in first. Results are checked both on screen and
 * in the driver's row from host.state.driverByCode, or in SPUtils for logout. The address test
 * needs location permissions and a simulated GPS fix before its second submit, and the logout test
 * idles the main looper after each dialog button.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.ModifyPasswordActivity;
import com.jalmetec.fsdesignateddrive.activity.NavigationActivity;
import com.jalmetec.fsdesignateddrive.activity.UploadAddressActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app).signIn(app);
    }

    @After
    public void stop() {
        host.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills the old and new password fields and submits in one step.
     */
    private static void submit(Activity a, String old, String fresh) {
        ((TextView) a.findViewById(R.id.et_old)).setText(old);
        ((TextView) a.findViewById(R.id.et_new)).setText(fresh);
        a.findViewById(R.id.btn_to_submit).performClick();
    }

    @Test
    public void secondPasswordIsSetOnlyWithTheOldOneAndANewOne() {
        Activity change = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // A wrong old password is refused with a toast.
        submit(change, "1111", "9999");
        assertTrue(AppHost.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The right old password with an empty new one is also refused; the screen stays open and
        // SecondPas keeps "8888".
        submit(change, "8888", "");
        assertTrue(AppHost.waitUntil(() -> "新密码不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        assertEquals("8888", host.state.driverByCode("D20190001").get("SecondPas"));
        // Only the old password together with a non-empty new one closes the screen and stores
        // "9999".
        submit(change, "8888", "9999");
        assertTrue(AppHost.waitUntil(change::isFinishing));
        assertEquals("9999", host.state.driverByCode("D20190001").get("SecondPas"));
    }

    @Test
    public void currentAddressComesFromTheLocationAndIsUploaded() {
        // Both location permissions are granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity upload = Robolectric.buildActivity(UploadAddressActivity.class).setup().get();
        // The old address shown is the driver's saved address.
        assertTrue(AppHost.waitUntil(() -> text(upload, R.id.tv_old_address).equals("佛山市禅城区季华五路22号")));
        upload.findViewById(R.id.btn_to_submit).performClick();
        // Submitting before any location fix only toasts; no dialog opens.
        assertEquals("地址获取中请稍后!!!", ShadowToast.getTextOfLatestToast());

        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(23.0336);
        at.setLongitude(113.1147);
        at.setTime(System.currentTimeMillis());
        // The simulated fix reaches the screen through the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        // The current address field must show this address for the simulated coordinates before
        // submitting.
        assertTrue(AppHost.waitUntil(() -> text(upload, R.id.tv_now_address).equals("佛山市禅城区祖庙路21号")));
        upload.findViewById(R.id.btn_to_submit).performClick();
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        // The confirm dialog's positive button uploads the address and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(upload.isFinishing());
        assertEquals("佛山市禅城区祖庙路21号", host.state.driverByCode("D20190001").get("LiveAdd"));
        // The position is stored as "latitude,longitude", for example "23.0336,113.1147".
        assertEquals("23.0336,113.1147", host.state.driverByCode("D20190001").get("LiveGPS"));
    }

    @Test
    public void logoutAsksFirstThenForgetsTheSavedLogin() {
        // Saved login values are set first, so the test can check that logout clears them.
        SPUtils.put(app, "isSave", true);
        SPUtils.put(app, "userName", "driver01");
        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "我的")).setup().get();
        MyFragment my = VirtualAccountFragmentTest.child(tabs, MyFragment.class);
        my.rlClearCace.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button cancels; idling runs the posted work, and isSave must still be true.
        confirm.findViewById(R.id.btn_neg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, SPUtils.get(app, "isSave", false));

        my.rlClearCace.performClick();
        // The positive button logs out: isSave becomes false, userName becomes "" and MainActivity
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, SPUtils.get(app, "isSave", true));
        // The default "x" means a missing key fails this check; only a stored "" passes.
        assertEquals("", SPUtils.get(app, "userName", "x"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
