/*
 * Checks where the splash screen sends the driver: to login with no saved account, to home when
 * the saved login succeeds, and to login when the auto-login request fails. Each test starts a
 * host and grants the phone-state permission before building the splash screen. nextScreen waits
 * until a start is recorded and then pops it.
 */
package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        host.stop();
    }

    private String nextScreen(SplashActivity splash) {
        // peek does not remove the intent, so the get on the next line still returns it; if none
        // appears, null is returned.
        AppHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startLeadsToLoginWithoutAccountAndHomeWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is saved yet, so the splash screen opens MainActivity.
        assertEquals(MainActivity.class.getName(), nextScreen(splash));

        // A saved user name and password make the splash screen try an automatic login.
        SPUtils.put(app, "userName", "driver01");
        SPUtils.put(app, "pwd", "123456");
        // A new splash instance is built so the saved values are read afresh.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void autoLoginServerErrorLeadsToLogin() {
        SPUtils.put(app, "userName", "driver01");
        SPUtils.put(app, "pwd", "123456");
        // The service address points at a path under the host's URL, so the automatic login
        // request fails and login is shown.
        SPUtils.put(app, "service", host.url + "/nothing");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
