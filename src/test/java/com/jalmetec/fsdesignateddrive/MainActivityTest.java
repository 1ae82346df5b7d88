package com.jalmetec.fsdesignateddrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalmetec.fsdesignateddrive.activity.HomeActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;
    private MainActivity login;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs create, start and resume in one go, so the permission is granted beforehand
        // for the screen to find it already given.
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * All three inputs are set on every attempt, so each refusal check below leaves just one field
     * at fault.
     */
    private void tryLogin(String name, String pwd, boolean agree) {
        login.etUname.setText(name);
        login.etPwd.setText(pwd);
        login.ckAgree.setChecked(agree);
        login.btnToLogin.performClick();
    }

    /** The check's toast shows and no request went out (the wait dialog comes only with one). */
    private void assertRefusedWith(String toast) {
        // A condition that never holds turns waitUntil into a plain pause, giving any request that
        // did go out time to raise its dialog.
        AppHost.waitUntil(() -> false);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginChecksItsFieldsThenLogsInWithTheServer() {
        tryLogin("", "123456", true);
        assertRefusedWith("- 请输入账号 -");
        tryLogin("driver01", "", true);
        assertRefusedWith("- 请输入密码 -");
        tryLogin("driver01", "123456", false);
        assertRefusedWith("- 请同意服务协议 -");

        // A wrong password passes the local checks, so the wait dialog shows at once and the
        // refusal toast comes from the backend.
        tryLogin("driver01", "654321", true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColaProgress);
        assertTrue(AppHost.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));

        login.etPwd.setText("123456");
        // The save box is clicked before this login, and the asserts below then expect the
        // password to be stored as well as the name.
        login.ckSavaUserinfo.performClick();
        login.btnToLogin.performClick();
        assertTrue(AppHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D20190001", SPUtils.get(app, "driverSyscode", ""));
        assertEquals("driver01", SPUtils.get(app, "userName", ""));
        assertEquals("123456", SPUtils.get(app, "pwd", ""));
        // logout answering true shows the backend kept a login for that driver code and for the
        // device value the app stored.
        assertTrue(host.state.logout("D20190001", SPUtils.get(app, "MIEI", "").toString()));
    }

    @Test
    public void serverDialogTakesOnlyAnHttpAddress() {
        // Both addresses close the dialog. The latest toast afterwards is still the refusal of the
        // ftp one, and only the http address ends up stored.
        for (String address : new String[]{"ftp://localhost:1", "http://localhost:1"}) {
            login.seting.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_msg)).setText(address);
            dialog.findViewById(R.id.btn_pos).performClick();
            AppHost.waitUntil(() -> false);
            assertFalse(dialog.isShowing());
        }
        assertEquals("- 您输入的服务器地址非法 -", ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost:1", SPUtils.get(app, "service", ""));
    }
}
