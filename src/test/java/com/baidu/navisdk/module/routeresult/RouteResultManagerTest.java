/*
 * Drives the RouteResultManager singleton through a whole page life on a Robolectric activity. A
 * route is planned through the BNRoutePlaner engine, or the shared RoutePlanModel is cleared, and
 * then show() inflates the page into a FrameLayout whose views the tests read by id. Messages sent
 * through MessageCenter reach the page while it is shown, and the release calls with 1 and 2 end
 * its life. The manager, planner, plan model and BNSettingManager are all process-wide, so each
 * test ends with both release calls and sets the location-share flag itself before reading the
 * share entry.
 */
package com.baidu.navisdk.module.routeresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.GroupMessage;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.SceneSwitchBean;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteResultManagerTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Taken from the ModelFactory registry by name and cast; keepsLoadingWhileNothingIsPlanned
     * clears its nodes and refreshes it so that no route exists when the page shows.
     */
    private final RoutePlanModel plan = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");

    @Before
    public void setUp() {
        // AppContext and BNSettingManager are static, so both are handed the Robolectric
        // application before any page code runs.
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BNSettingManager.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the page is inflated
        // into a live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /** Has the engine plan from a start to an end 0.1 degree of latitude (about 11.1 km) north. */
    static void planNorthward() {
        RoutePlanRequest request = new RoutePlanRequest();
        // Both nodes share the first coordinate and differ by 100000 in the second. The tests read
        // the planned result right after calcRoute returns, without idling any looper.
        request.startNode = new RoutePlanNode(new GeoPoint(116000000, 39900000), 3, "start", null);
        request.endNode = new RoutePlanNode(new GeoPoint(116000000, 40000000), 1, "end", null);
        BNRoutePlaner.getInstance().calcRoute(request, false);
    }

    @Test
    public void showsThePlannedRouteTheBannerAndTheLocationShareEntry() {
        planNorthward();
        RouteResultManager manager = RouteResultManager.getInstance();
        manager.show(activity, container);

        // With a route planned, isRouteResultShowing() is false. In the empty-plan test it is true
        // and the loading view stays visible.
        assertTrue(manager.isReady());
        assertFalse(manager.isRouteResultShowing());
        View tabs = container.findViewById(R.id.bnav_rr_multi_tabs_bar);
        // The tab bar shows the planned route's distance and time, and the loading view is gone
        // once a route exists.
        assertEquals("11.1公里", ((TextView) tabs.findViewById(R.id.bnav_rr_tab_distance)).getText().toString());
        assertEquals("17分钟", ((TextView) tabs.findViewById(R.id.bnav_rr_tab_time)).getText().toString());
        assertEquals(View.GONE, container.findViewById(R.id.bnav_rr_loading).getVisibility());

        // showYellowTip reports whether a banner went up. It does here, but it returns false when
        // no route is planned and after release(1).
        assertTrue(manager.showYellowTip(2, "前方施工", 0, null, null));
        assertEquals(View.VISIBLE, container.findViewById(R.id.bnav_rr_yellow_banner).getVisibility());

        // The share entry's text follows BNSettingManager's flag, and refreshLocationShare(null)
        // rereads that flag on demand.
        BNSettingManager.setLocationShareUsing(true);
        manager.refreshLocationShare(null);
        TextView share = container.findViewById(R.id.bnav_rr_toolbox_location_share);
        assertEquals("位置共享中", share.getText().toString());

        // Both release calls are needed before the container is empty. After release(1) alone the
        // page stops taking tips and share updates, as the last test shows.
        manager.release(1);
        manager.release(2);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void keepsLoadingWhileNothingIsPlanned() {
        plan.setNodes(null);
        plan.refresh();
        RouteResultManager manager = RouteResultManager.getInstance();
        manager.show(activity, container);

        assertTrue(manager.isRouteResultShowing());
        assertEquals(View.VISIBLE, container.findViewById(R.id.bnav_rr_loading).getVisibility());
        // With no route, even an empty tip is refused.
        assertFalse(manager.showYellowTip(2, "", 0, null, null));
        manager.release(1);
        manager.release(2);
    }

    @Test
    public void pageEventsReachTheViewOnlyWhileItIsShown() {
        planNorthward();
        RouteResultManager manager = RouteResultManager.getInstance();
        manager.show(activity, container);
        View banner = container.findViewById(R.id.bnav_rr_yellow_banner);
        TextView share = container.findViewById(R.id.bnav_rr_toolbox_location_share);
        manager.showYellowTip(2, "前方施工", 0, null, null);

        // Scene 1 leaves the banner up and scene 3 hides it, so the banner follows the scene while
        // the page is live.
        MessageCenter.getInstance().sendMessage(new SceneSwitchBean(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        MessageCenter.getInstance().sendMessage(new SceneSwitchBean(3));
        assertEquals(View.GONE, banner.getVisibility());

        BNSettingManager.setLocationShareUsing(false);
        // A GroupMessage makes the page reread the setting, which turns the entry back to its
        // plain text and unselects it.
        MessageCenter.getInstance().sendMessage(new GroupMessage(0));
        assertEquals("位置共享", share.getText().toString());
        assertFalse(share.isSelected());

        // After release(1) the page no longer listens: a new tip is refused, and a GroupMessage
        // with the flag set leaves the old text in place.
        manager.release(1);
        assertFalse(manager.showYellowTip(2, "前方施工", 0, null, null));
        BNSettingManager.setLocationShareUsing(true);
        MessageCenter.getInstance().sendMessage(new GroupMessage(0));
        assertEquals("位置共享", share.getText().toString());
        manager.release(2);
    }
}
