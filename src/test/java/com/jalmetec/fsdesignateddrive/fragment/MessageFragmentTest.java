/*
 * Checks the message tab: the home dialog opens it, the list pages in tens, and the detail screen
 * steps between messages. Tests get the fragment and tap rows through helpers on
 * VirtualAccountFragmentTest, so those helpers must keep working for this class. Each test starts
 * a host and signs in first. The second test uses a driver with no messages.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.HomeActivity;
import com.jalmetec.fsdesignateddrive.activity.MessageDetailsActivity;
import com.jalmetec.fsdesignateddrive.activity.NavigationActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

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
public class MessageFragmentTest {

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

    @Test
    public void homeDialogLeadsToThePagedListWhoseDetailsStepToTheEnds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The news dialog appears after HomeActivity loads; its negative button starts the tabs on
        // the message page.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog news = ShadowDialog.getLatestDialog();
        news.findViewById(R.id.btn_neg).performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals("消息", tab.getStringExtra("page"));

        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class, tab).setup().get();
        MessageFragment messages = VirtualAccountFragmentTest.child(tabs, MessageFragment.class);
        assertTrue(AppHost.waitUntil(() -> messages.listView.getAdapter() != null));
        // The first page holds 10 rows; one load-more adds 4 for 14 in total, and a further
        // load-more only toasts, keeping 14.
        assertEquals(10, messages.listView.getAdapter().getCount());
        messages.refreshLayout.startLoadMore();
        assertTrue(AppHost.waitUntil(() -> messages.listView.getAdapter().getCount() == 14));
        messages.refreshLayout.startLoadMore();
        assertTrue(AppHost.waitUntil(() -> "- 暂无更多数据 -".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(14, messages.listShow.size());
        messages.refreshLayout.startRefresh();
        // Refreshing starts again from the first page, so the count drops back to 10.
        assertTrue(AppHost.waitUntil(() -> messages.listView.getAdapter().getCount() == 10));

        // Row 8 is the ninth message; the details show "9" of "10", positions count from 1 and the
        // total is the count after refresh.
        VirtualAccountFragmentTest.tap(messages.listView, 8);
        Activity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("9", text(details, R.id.current));
        assertEquals("10", text(details, R.id.tv_sum));
        assertEquals(messages.listShow.get(8).getMsgtitle(), text(details, R.id.message_title));
        // The first next moves from 9 to 10; the second is at the end, so it toasts and stays on
        // 10.
        details.findViewById(R.id.next).performClick();
        details.findViewById(R.id.next).performClick();
        assertEquals("- 最后一条 -", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(details, R.id.current));
        // From 10, nine up clicks reach 1; the tenth toasts and stays on 1, showing the first
        // message's content.
        for (int i = 0; i < 10; i++) {
            details.findViewById(R.id.up).performClick();
        }
        assertEquals("- 第一条 -", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(details, R.id.current));
        assertEquals(messages.listShow.get(0).getMsgContent(), text(details, R.id.message_content));
    }

    @Test
    public void aDriverWithoutMessagesKeepsAnEmptyList() {
        // This driver has no messages, so the fragment keeps no adapter and startIndex stays 0.
        SPUtils.put(app, "driverSyscode", "D20200003");
        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "消息")).setup().get();
        MessageFragment messages = VirtualAccountFragmentTest.child(tabs, MessageFragment.class);
        // showedToast searches all shown toasts, not only the latest one.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.showedToast("- 暂无更多数据 -")));
        assertEquals(null, messages.listView.getAdapter());
        assertEquals(0, messages.startIndex);
    }
}
