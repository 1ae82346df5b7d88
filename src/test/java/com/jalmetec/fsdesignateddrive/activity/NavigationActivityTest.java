package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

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

    @Test
    public void tabsSwitchPageTitleAndMark() {
        // The extra names the page to open on, and the order tab then starts out not in the marked
        // colour.
        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "账户")).setup().get();
        int marked = app.getResources().getColor(R.color.nv_select);
        assertFalse(marked == tabs.tvOrder.getCurrentTextColor());
        View[] frames = {tabs.frameForum, tabs.shop, tabs.me, tabs.frameHome};
        String[] titles = {"账户", "消息", "我的", "订单"};
        // Frames, titles and pager indexes line up by position: the second frame gives page 2 with
        // the second title, and the last click returns to page 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < frames.length; i++) {
            frames[i].performClick();
            assertEquals(pages[i], tabs.viewPager.getCurrentItem());
            assertEquals(titles[i], tabs.title.getText().toString());
        }
        // Ending on the home frame (page 0) puts the mark back on the order tab and leaves tvMy
        // unmarked.
        assertEquals(marked, tabs.tvOrder.getCurrentTextColor());
        assertFalse(marked == tabs.tvMy.getCurrentTextColor());
    }

    @Test
    public void agreementFromTheServerTicksTheLoginBoxOnlyWhenAccepted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        // Robolectric records the start instead of opening the screen, so the test builds
        // AgreementActivity from that intent and later hands its result back with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, asked.intent).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.web_agreement)).getLastLoadedUrl();
        assertEquals(host.url + "/Agreement.aspx", url);
        // The URL is fetched over real HTTP, showing that the backend serves an HTML page
        // containing the expected text.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("服务协议"));
        }

        agreement.findViewById(R.id.back).performClick();
        // Back leaves a result code that keeps the box unticked, while the agree button finishes
        // the screen with one that ticks it.
        shadowOf(login).receiveResult(asked.intent, shadowOf(agreement).getResultCode(), null);
        assertFalse(((CheckBox) login.findViewById(R.id.ck_agree)).isChecked());
        AgreementActivity again = Robolectric.buildActivity(AgreementActivity.class, asked.intent).setup().get();
        again.findViewById(R.id.btn_agree).performClick();
        assertTrue(again.isFinishing());
        shadowOf(login).receiveResult(asked.intent, shadowOf(again).getResultCode(), null);
        assertTrue(((CheckBox) login.findViewById(R.id.ck_agree)).isChecked());
    }

    @Test
    public void helpShowsItsPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("帮助与反馈", help.myTitle.getText().toString());
        assertEquals(app.getString(R.string.help_content), shadowOf(help.webHelp).getLastLoadDataWithBaseURL().data);
        help.back.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void bindingNeedsAnAddressAndTheAccountsPassword() {
        // An empty driver code is stored first, so the later checks show that only a successful
        // bind writes one.
        SPUtils.put(app, "driverSyscode", "");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // An address without a scheme is refused locally, with the same toast the login screen's
        // server dialog uses.
        bind.etServer.setText("localhost");
        bind.btnToSubmit.performClick();
        assertEquals("- 您输入的服务器地址非法 -", ShadowToast.getTextOfLatestToast());
        bind.etServer.setText(host.url);
        // This account's accepted password is 654321, while 123456 belongs to driver01, so this
        // attempt fails at the backend and stores nothing.
        bind.etOld.setText("driver02");
        bind.etPwd.setText("123456");
        bind.btnToSubmit.performClick();
        assertTrue(AppHost.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SPUtils.get(app, "driverSyscode", ""));
        bind.etPwd.setText("654321");
        bind.btnToSubmit.performClick();
        // Success finishes the screen, and waiting on isFinishing covers the backend's round trip
        // before the stored code is read.
        assertTrue(AppHost.waitUntil(bind::isFinishing));
        assertEquals("D20190002", SPUtils.get(app, "driverSyscode", ""));
    }
}
