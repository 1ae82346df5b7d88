/*
 * Runs a whole dispatch-to-driver flow against a local AppHost. A driver logs in on the device,
 * and the backend's DispatchOrder pushes the order to it. The test then checks that PushService
 * opens JPOrderActivity with the order and posts one notification, and that confirming clears the
 * notification. Each test starts its own host in @Before and stops it in @After.
 */
package com.jalmetec.fsdesignateddrive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.activity.JPOrderActivity;
import com.jalmetec.fsdesignateddrive.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        // The permission is granted after the host starts and before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The splash's alias is the device id; a dispatched order pushed to it opens JPOrderActivity. */
    @Test
    public void dispatchedOrderIsPushedToTheLoggedInDevice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // AppHost.PHONE is passed as the login's IMEI, so the backend addresses the push to this
        // device.
        host.state.login("driver01", "123456", AppHost.PHONE, "2026-12-14 09:00:00");
        // The trailing quote requires the message to end right after the phrase, which rules out
        // the longer answer the backend gives when the push was not delivered.
        assertTrue(host.post("DispatchOrder", "orderSysCode", "DJ2026121412", "driverSysCode", "D20190001").contains("已派单\""));

        // Delivery does not happen synchronously, so the test polls. peek leaves the intent queued
        // for the get on the next line.
        assertTrue(AppHost.waitUntil(() -> shadowOf(app).peekNextStartedService() != null));
        Intent message = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), message.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds it with that intent and
        // runs startCommand itself.
        Robolectric.buildService(PushService.class, message).create().startCommand(0, 1);

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(JPOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DJ2026121412", open.getStringExtra("OrderSysCode"));
        assertEquals("新订单", open.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        Robolectric.buildActivity(JPOrderActivity.class, open).setup().get().findViewById(com.jalmetec.fsdesignateddrive.R.id.ok).performClick();
        // Confirming removes the notification, then opens YesOrNoOrderActivity.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("com.jalmetec.fsdesignateddrive.activity.YesOrNoOrderActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

}
