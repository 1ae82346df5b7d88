/*
 * Robolectric tests of HomeActivity against a started AppHost. Before each test the driver logs
 * in, and the driver code and device id are stored through SPUtils, so the activity finds a
 * session. The host is stopped after each test. One test checks the message dialog and the logout
 * flow. The other feeds a version-check reply that reports no update.
 */
package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        host.state.login("driver01", "123456", "phone-1", "2026-12-14 08:00:00");
        SPUtils.put(app, "driverSyscode", "D20190001");
        SPUtils.put(app, "MIEI", "phone-1");
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Reads the text of a TextView found in a dialog by id; it fails if the id is not a TextView
     * there.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsNewMessagesAndLogsOut() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The message dialog arrives asynchronously; waitUntil returns true only once a dialog is
        // showing.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog messages = ShadowDialog.getLatestDialog();
        assertTrue(text(messages, R.id.txt_msg).contains("安全驾驶提醒"));
        assertTrue(text(messages, R.id.txt_msg).contains("接单规则调整"));

        home.llOut.performClick();
        // The logout confirmation is recognised as a newer latest dialog than the message dialog.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != messages));
        Dialog logout = ShadowDialog.getLatestDialog();
        // Confirming finishes the activity and ends the login on the host, so a second logout for
        // the same driver and device fails.
        logout.findViewById(R.id.btn_pos).performClick();
        assertTrue(home.isFinishing());
        // The server has ended the phone's login.
        assertFalse(host.state.logout("D20190001", "phone-1"));
    }

    @Test
    public void versionCheckWithoutAnUpdateNeedsNoUrl() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Request code 2 with result "false" carries no download URL, and the activity must
        // neither fail nor finish.
        home.handleHttpResult(200, 2, "{\"result\":\"false\",\"message\":\"已是最新版本\"}");
        assertFalse(home.isFinishing());
    }
}
