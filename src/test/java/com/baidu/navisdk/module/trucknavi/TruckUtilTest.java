/*
 * Checks TruckUtil's helpers and the truck page controller under Robolectric. The dialog checks
 * show a BNDialog for a live activity, click its confirm button by its text and read the intent
 * Robolectric recorded. The overlay and navi-settings screens are started through the application,
 * while the write-settings screen is started for a result from the activity. Dialog helpers return
 * null for a null or finished activity, and the millimetre helpers round half up to a tenth of a
 * metre.
 */
package com.baidu.navisdk.module.trucknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.NaviIntentUtil;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.trucknavi.logic.plate.TruckPlateManager;
import com.baidu.navisdk.ui.widget.BNDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TruckUtilTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setAppContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Collects the views in the dialog's window whose text matches and clicks the first match.
     */
    private static void clickSecond(BNDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void truckPageShowsForItsActivityAndItsDialogsOpenTheSystemScreens() {
        TruckRouteResultController.getInstance().show(activity, new FrameLayout(activity));
        assertTrue(TruckRouteResultController.getInstance().isReady());
        // The controller singleton keeps the activity it was shown in.
        assertSame(activity, TruckRouteResultController.getInstance().getActivity());

        BNDialog overlay = TruckUtil.showOverlayPermissionDialog(activity);
        assertTrue(overlay.isShowing());
        clickSecond(overlay, app.getString(com.baidu.navisdk.R.string.nsdk_string_rg_float_dialog_ok));
        // The overlay permission screen is started through the application, so the intent is read
        // from the application's shadow rather than the activity's.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(app).getNextStartedActivity().getAction());

        BNDialog writeSettings = TruckUtil.showWriteSettingsDialog(activity);
        clickSecond(writeSettings, app.getString(com.baidu.navisdk.R.string.nsdk_string_power_save_mode_dialog_ok));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // The write-settings screen is started for a result from the activity, with request code
        // 4101.
        assertEquals(4101, request.requestCode);

        TruckUtil.openNaviSettings();
        // The navi settings intent carries vehicle extra 3; the 0 here is only the fallback used
        // if the extra is missing.
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra(NaviIntentUtil.EXTRA_VEHICLE, 0));
        TruckPlateManager.getInstance().setPlateNumber("京A12345");
        // TruckUtil reads the plate number back from the TruckPlateManager singleton.
        assertEquals("京A12345", TruckUtil.getPlateNumber());
    }

    @Test
    public void dialogsNeedALiveActivity() {
        assertNull(TruckUtil.showOverlayPermissionDialog(null));
        // After finish() the helper refuses to build a dialog, just as it does for null.
        activity.finish();
        assertNull(TruckUtil.showWriteSettingsDialog(activity));
    }

    @Test
    public void heightsRoundHalfUpToATenthOfAMetre() {
        // 1249 mm is 1.249 m and rounds down to 1.2; 1250 mm sits exactly halfway and rounds up to
        // 1.3.
        assertEquals(1.2f, TruckUtil.mmToMetres(1249), 0f);
        assertEquals(1.3f, TruckUtil.mmToMetres(1250), 0f);
        assertEquals("2", TruckUtil.formatMmAsMetres(2000));
        // The formatted text drops a trailing .0: 2000 gives 2, and 19990 (19.99 m) rounds up to
        // 20. 3540 (3.54 m) gives 3.5.
        assertEquals("20", TruckUtil.formatMmAsMetres(19990));
        assertEquals("3.5", TruckUtil.formatMmAsMetres(3540));
    }
}
