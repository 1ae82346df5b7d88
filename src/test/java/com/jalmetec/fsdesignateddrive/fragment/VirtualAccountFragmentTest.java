/*
 * Tests the signed-in account tab and the month details it opens, against a host started and
 * signed in before each test. One test covers the month list, the user name and the sum. It then
 * follows a month row into AccountDetailsActivity, pages the income list forward until no more
 * data comes, refreshes it, and taps rows to open an order. The other test covers a month with no
 * data, where the lists are hidden and paging does nothing. It also covers a service address that
 * fails, which shows the server-error toast and dismisses the progress dialog. The fragments are
 * reached through the child helper, and their package-visible fields are read directly.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.AccountDetailsActivity;
import com.jalmetec.fsdesignateddrive.activity.NavigationActivity;
import com.jalmetec.fsdesignateddrive.activity.OrderDetailsActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import java.time.YearMonth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VirtualAccountFragmentTest {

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

    /** Taps row i of the list as the driver would (the rows listen themselves). */
    static void tap(ListView list, int i) {
        // The row comes from getView with a null convertView and is never attached, so only the
        // row's own click listener fires and ListView's item-click path is bypassed.
        list.getAdapter().getView(i, null, list).performClick();
    }

    /**
     * Returns the first fragment of the requested type. It searches the activity's top-level
     * fragments, then one level of child fragments under each. A fragment nested deeper is not
     * found, and the helper throws AssertionError.
     */
    static <T> T child(FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void monthsOpenTheirDetailsWhoseIncomePagesAndOpensOrders() {
        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "账户")).setup().get();
        VirtualAccountFragment account = child(tabs, VirtualAccountFragment.class);
        // The test waits for both the adapter and a non-empty sum, because the list and the header
        // fill independently.
        assertTrue(AppHost.waitUntil(() -> account.listView.getAdapter() != null && account.tvSum.length() > 0));
        // the seeded months are the last five, this one first
        assertEquals(5, account.listView.getAdapter().getCount());
        // Position 1 is the second row. With the current month first, that row is last month,
        // which is what the next line compares against YearMonth.now().minusMonths(1).
        View row = account.listView.getAdapter().getView(1, null, account.listView);
        assertEquals(YearMonth.now().minusMonths(1).toString(), ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("张伟", account.tvUser.getText().toString());
        assertEquals("1287", account.tvSum.getText().toString());

        row.performClick();
        // The intent is read from the tab activity's shadow because the row starts the details
        // screen from that activity.
        Intent month = shadowOf(tabs).getNextStartedActivity();
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class, month).setup().get();
        IncomeFragment income = child(details, IncomeFragment.class);
        assertTrue(AppHost.waitUntil(() -> income.listViw.getAdapter() != null));
        // The first page holds 10 rows.
        assertEquals(10, income.listViw.getAdapter().getCount());
        // Loading more adds 3 rows, so the count becomes 10 + 3 = 13.
        income.refreshLayout.startLoadMore();
        assertTrue(AppHost.waitUntil(() -> income.listViw.getAdapter().getCount() == 13));
        income.refreshLayout.startLoadMore();
        assertTrue(AppHost.waitUntil(() -> "- 暂无更多数据 -".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(10, income.startIndex); // stepped back: the next load asks for 10..19 again
        // A refresh replaces the rows with the first page again, bringing the count back to 10.
        income.refreshLayout.startRefresh();
        assertTrue(AppHost.waitUntil(() -> income.listViw.getAdapter().getCount() == 10));

        tap(income.listViw, 0);
        // The details activity starts the order, so its shadow holds the intent.
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("DJ2026111808", order.getStringExtra("OrderSysCode"));
        // a row without an order opens nothing
        tap(income.listViw, 1);
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void emptyMonthHidesItsListsAndServerErrorsToast() {
        // The "Month" extra alone selects the month, and this month has no records on the host.
        Intent empty = new Intent(app, AccountDetailsActivity.class).putExtra("Month", "2020-01");
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class, empty).setup().get();
        IncomeFragment income = child(details, IncomeFragment.class);
        ExpenditureFragment spending = child(details, ExpenditureFragment.class);
        assertTrue(AppHost.waitUntil(() -> income.listViw.getVisibility() == View.GONE));
        assertTrue(AppHost.waitUntil(() -> spending.listView.getVisibility() == View.GONE));
        // refresh and load-more are off then
        income.refreshLayout.startLoadMore();
        // startIndex stays 0, showing that the load-more request never advanced paging.
        assertEquals(0, income.startIndex);

        // Redirects the "service" preference to a path under the host that the test expects to
        // fail, so that account requests made after this point hit it.
        SPUtils.put(app, "service", host.url + "/nothing");
        NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "账户")).setup().get();
        assertTrue(AppHost.waitUntil(() -> "- 服务器异常 -".equals(ShadowToast.getTextOfLatestToast())));
        VirtualAccountFragment account = child(tabs, VirtualAccountFragment.class);
        // The progress dialog must be closed even though the request failed.
        assertTrue(AppHost.waitUntil(() -> !account.colaProgress.isShowing()));
    }
}
