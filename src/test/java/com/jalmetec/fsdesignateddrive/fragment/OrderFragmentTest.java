/*
 * Tests the order tab of NavigationActivity under Robolectric against a host that each test starts
 * and stops. Every test writes a driver code through SPUtils and then builds the activity, so the
 * tab loads that driver's orders. One driver has orders: the test checks the group counts, checks
 * that a tap on a group starts MyOrderActivity with a title, and checks that a tap on the
 * executing row starts OrderFinishActivity with the order code. The other driver has none: the
 * test checks the toasts and that no tap starts anything.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.MyOrderActivity;
import com.jalmetec.fsdesignateddrive.activity.NavigationActivity;
import com.jalmetec.fsdesignateddrive.activity.OrderFinishActivity;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost().start(app);
        // Every test in this class shares this stored value, and it is written before any activity
        // is built.
        SPUtils.put(app, "MIEI", "phone-1");
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Stores the driver code before the activity is built, so whatever the tab loads during setup
     * runs for that driver. The "page" extra selects the tab these tests look at.
     */
    private NavigationActivity orderTab(String driver) {
        SPUtils.put(app, "driverSyscode", driver);
        return Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("page", "订单")).setup().get();
    }

    private static String text(NavigationActivity tab, int id) {
        // Throws ClassCastException if id is not a TextView, and a NullPointerException if no view
        // has that id.
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsCountAndOpenTheirListsAndOrders() {
        NavigationActivity tab = orderTab("D20190001");
        // The counts arrive asynchronously, so the test waits on two values. Once the executing
        // count and the shown order code are both in, the other counts can be read directly.
        assertTrue(AppHost.waitUntil(() -> "5".equals(text(tab, R.id.three_count))
                && "DJ2026121403".equals(text(tab, R.id.order_code))));
        assertEquals("1", text(tab, R.id.one_count));
        assertEquals("1", text(tab, R.id.yi_two_count));
        assertEquals("1", text(tab, R.id.two_count));

        tab.findViewById(R.id.on).performClick();
        // getNextStartedActivity removes the intent from the queue, so it must be read before the
        // next click queues another one.
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("执行订单", list.getStringExtra("title"));
        tab.findViewById(R.id.ll_zhixing).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("DJ2026121403", order.getStringExtra("OrderSysCode"));

        // Reuses the captured intent, so MyOrderActivity starts with the same title extra the tab
        // sent.
        MyOrderActivity executing = Robolectric.buildActivity(MyOrderActivity.class, list).setup().get();
        assertTrue(AppHost.waitUntil(() -> executing.findViewById(R.id.content_view) != null
                && ((android.widget.ListView) executing.findViewById(R.id.content_view)).getCount() == 1));
        android.widget.ListView rows = executing.findViewById(R.id.content_view);
        // Passes a null view with position 0 and id 0, which is enough for a listener that reads
        // only the position.
        rows.performItemClick(null, 0, 0);
        assertEquals("DJ2026121403", shadowOf(app).getNextStartedActivity().getStringExtra("OrderSysCode"));
    }

    @Test
    public void emptyGroupsDoNotOpen() {
        NavigationActivity tab = orderTab("D20200003");
        // The empty-data toast marks that loading has finished, so the count of "0" that follows
        // is the loaded value and not the layout default.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.showedToast("- 数据为空 -")));
        assertEquals("0", text(tab, R.id.three_count));
        tab.findViewById(R.id.old).performClick();
        assertEquals("- 当前没有订单 -", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.ll_zhixing).performClick();
        // The queue is still empty after both the old group click and the ll_zhixing click, so
        // neither of them started an activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
