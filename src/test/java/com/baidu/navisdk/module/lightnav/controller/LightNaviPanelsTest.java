/*
 * Tests light-navigation panel controllers by handing them Calls proxies as listener or view and
 * comparing the logged calls. setUp resets the shared state that the controllers read: the yaw
 * flag, the ASR arc state, the nearby state and UGC visibility. It then installs and refreshes a
 * two-node plan. The tests cover bridge updates in the puzzle controller, the route-preference
 * panel and its replanning, and the screen controller's reaction to state changes.
 */
package com.baidu.navisdk.module.lightnav.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrManager;
import com.baidu.navisdk.module.lightnav.contract.ScreenPanelContract;
import com.baidu.navisdk.module.lightnav.listener.LightNaviListener;
import com.baidu.navisdk.module.routepreference.RoutePreferenceController;
import com.baidu.navisdk.module.routepreference.views.RoutePreferPanel;
import com.baidu.navisdk.module.ugc.UgcHelper;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LightNaviPanelsTest {

    /**
     * JUnit creates a new instance per test, so the log never carries calls from another test.
     */
    private final Calls calls = new Calls();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setAppContext(app);
        LightNaviStateManager.getInstance().setYawing(false);
        LightNaviAsrManager.getInstance().setInArcState(false);
        NearbyStateHolder.setNearbyState(0, false, 0, null);
        UgcHelper.setUgcShowing(false);
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        nodes.add(new RoutePlanNode(new GeoPoint(116300000, 39800000), 3, "start", null));
        nodes.add(new RoutePlanNode(new GeoPoint(116400000, 39900000), 1, "end", null));
        BNRoutePlaner.getInstance().getRoutePlanModel().setNodes(nodes);
        // refresh() after setNodes; the screen test expects the remaining-route text to be derived
        // from this plan.
        BNRoutePlaner.getInstance().getRoutePlanModel().refresh();
    }

    @Test
    public void puzzleShowsTheBridgesOfTheType() {
        // Type 5 is expected to hide the old bridge first and then show the delayed and arc
        // bridges, in that order.
        new PuzzleCondViewController(calls.of(LightNaviListener.class)).updateMainAuxiliaryBridgeView(5);
        assertEquals("[onHideBridge, onShowDelayBridge, onShowArcBridge]", calls.log.toString());
    }

    @Test
    public void puzzleGuardsBlockAllButHiding() {
        PuzzleCondViewController puzzle = new PuzzleCondViewController(calls.of(LightNaviListener.class));
        // Across the six updates below, under yawing, arc state and nearby state 2 and with types
        // -1 and 3, only two hides are logged and no show.
        LightNaviStateManager.getInstance().setYawing(true);
        puzzle.updateMainAuxiliaryBridgeView(2);
        puzzle.updateMainAuxiliaryBridgeView(0);
        LightNaviStateManager.getInstance().setYawing(false);
        LightNaviAsrManager.getInstance().setInArcState(true);
        puzzle.updateMainAuxiliaryBridgeView(1);
        LightNaviAsrManager.getInstance().setInArcState(false);
        NearbyStateHolder.setNearbyState(2, false, 0, null);
        puzzle.updateMainAuxiliaryBridgeView(8);
        NearbyStateHolder.setNearbyState(0, false, 0, null);
        puzzle.updateMainAuxiliaryBridgeView(-1);
        puzzle.updateMainAuxiliaryBridgeView(3);
        assertEquals("[onHideBridge, onHideBridge]", calls.log.toString());
    }

    @Test
    public void choosingAnotherPreferenceReplansTheRoute() {
        // Preference starts at 1; picking 4 hides the panel's view, stores 4 and starts a plan
        // whose request source is 3.
        RoutePreferenceController.getInstance().setPreference(1);
        View panelView = new View(app);
        RoutePreferPanelController controller = new RoutePreferPanelController(panelView);
        RoutePreferPanel panel = controller.showPanel();
        panel.onItemClick(4);
        assertEquals(View.GONE, panelView.getVisibility());
        assertEquals(4, RoutePreferenceController.getInstance().getPreference());
        assertEquals(3, BNRoutePlaner.getInstance().getRoutePlanSession().getRequest().source);
    }

    @Test
    public void sameOrDisposedPreferenceChangesNothing() {
        RoutePreferenceController.getInstance().setPreference(2);
        RoutePreferPanelController controller = new RoutePreferPanelController(new View(app));
        RoutePreferPanel panel = controller.showPanel();
        // sessionId gives 0 when there is no session, so the comparison holds even before any
        // planning.
        int session = sessionId();
        // Clicking the preference already in force must not start a new plan.
        panel.onItemClick(2);
        assertEquals(session, sessionId());
        controller.dispose();
        // A second dispose() is harmless, and a click after disposal changes neither the
        // preference nor the session.
        controller.dispose();
        panel.onItemClick(5);
        assertEquals(2, RoutePreferenceController.getInstance().getPreference());
        assertEquals(session, sessionId());
    }

    private static int sessionId() {
        return BNRoutePlaner.getInstance().getRoutePlanSession() == null ? 0 : BNRoutePlaner.getInstance().getRoutePlanSession().getId();
    }

    @Test
    public void screenStateResetsPanelsAndShowsBarAndRemainingRoute() {
        View bar = new View(app);
        TextView remain = new TextView(app);
        ScreenPanelController screen = new ScreenPanelController(calls.of(ScreenPanelContract.ScreenPanelView.class),
                new BottomPanelController(remain), new SideBarController(bar), null);
        bar.setVisibility(View.GONE);
        // State 1 with arg 2 logs a single hide, makes the side bar visible and fills the
        // remaining text as kilometres with at most one decimal plus whole minutes, as in 12.5公里
        // 30分钟.
        screen.onStateChangedWithArg(1, 2);
        assertEquals("[hide]", calls.log.toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(remain.getText().toString().matches("\\d+(\\.\\d)?公里 \\d+分钟"));
    }

    @Test
    public void screenStateOneOrUgcKeepsTheBarAsItIs() {
        View bar = new View(app);
        ScreenPanelController screen = new ScreenPanelController(calls.of(ScreenPanelContract.ScreenPanelView.class),
                null, new SideBarController(bar), null);
        bar.setVisibility(View.GONE);
        // Arg 1 leaves a hidden bar hidden; with UGC showing, arg -3 hides a visible bar.
        screen.onStateChangedWithArg(1, 1);
        assertEquals(View.GONE, bar.getVisibility());
        UgcHelper.setUgcShowing(true);
        bar.setVisibility(View.VISIBLE);
        screen.onStateChangedWithArg(1, -3);
        assertEquals(View.GONE, bar.getVisibility());
        // The log reads setContent[], not setContent[null], so the view receives a value that
        // prints empty rather than null.
        screen.setContent(null);
        assertEquals("setContent[]", calls.log.get(calls.log.size() - 1));
    }
}
