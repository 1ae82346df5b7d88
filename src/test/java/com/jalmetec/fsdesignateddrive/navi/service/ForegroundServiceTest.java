/*
 * Checks that creating ForegroundService puts it in the foreground with a notification whose text
 * and tap target lead back to DemoGuideActivity.
 */
package com.jalmetec.fsdesignateddrive.navi.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.jalmetec.fsdesignateddrive.navi.activity.DemoGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    /** Guidance runs in the foreground; its notification leads back to the guidance screen. */
    @Test
    public void runsInForegroundWithNotificationOpeningGuidance() {
        // create alone is enough: the notification is read straight after onCreate, without a
        // start command.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在为您导航", shown.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent names the activity that a tap on the notification
        // opens.
        assertEquals(DemoGuideActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
