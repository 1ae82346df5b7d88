/*
 * Drives LocationShareListenerImpl's callbacks directly and checks what each leaves on the
 * navigation screen. The checks cover tips from TipManager, markers in MapLayerManager, the route
 * in BNRoutePlaner and RoutePlanModel, and the location-share page reached through ProNaviManager.
 * setUp signs in navMe and sets navigation with setNaviState(true, true); one test overrides this.
 * tearDown hides any tip, closes the page if it is open, leaves navigation and signs out, since
 * all of these are shared singletons the next test would otherwise inherit.
 */
package com.baidu.navisdk.module.locationshare.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.locationshare.impl.LocationShareFuncImpl;
import com.baidu.navisdk.module.locationshare.model.Destination;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.ui.routeguide.RGProNaviView;
import com.baidu.navisdk.ui.routeguide.control.TipManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.TipView;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** What the driver sees of the group's events while navigating. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareListenerImplTest {

    private final LocationShareListenerImpl listener = new LocationShareListenerImpl();
    /**
     * The page is the LocationShareFuncImpl that ProNaviManager hands out, so the listener and
     * this test act on the same page.
     */
    private final LocationShareFuncImpl page = (LocationShareFuncImpl) ProNaviManager.getInstance().getLocationShareFunc();

    @Before
    public void setUp() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ComAPIManager.getComAPIManager().getAccountApi().login("navMe", "我");
        RGProNaviView.getInstance().setNaviState(true, true);
    }

    @After
    public void tearDown() {
        TipView tip = TipManager.getInstance().getCurrentTip();
        if (tip != null) {
            tip.autoHide();
        }
        if (page.isPageShowing()) {
            page.closePage("-1", "0");
        }
        RGProNaviView.getInstance().exitNavi();
        ComAPIManager.getComAPIManager().getAccountApi().logout();
    }

    private static GroupMember member(String uid, String nick) {
        // Every member made here sits at "1,1"; only the user id and nickname vary.
        GroupMember m = new GroupMember();
        m.setUserId(uid);
        m.setNickName(nick);
        m.setLocation("1,1");
        return m;
    }

    /**
     * Walks the view tree depth first and clicks every visible Button it meets, not only the
     * first. Hidden Buttons are skipped, and ViewGroups are entered whatever their visibility.
     */
    private static void clickFirstButton(View v) {
        if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickFirstButton(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void quitInNavigationShowsANotificationAndLeavesTheMap() {
        // A marker is placed first so that its removal by the quit event can be seen.
        MapLayerManager.getInstance().updateMember("navQuit", "1,1", null, false, false);
        listener.onMemberChanged(member("navQuit", "小李"), "quit");
        // The expected tip text is the quitting member's nickname followed by the quit notice.
        assertEquals("小李已退出队伍", TipManager.getInstance().getCurrentTip().getMessage().toString());
        assertFalse(MapLayerManager.getInstance().getMarkers().containsKey("navQuit"));
    }

    @Test
    public void destinationChangeAskedAndConfirmedReplansToIt() {
        RoutePlanModel plan = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // Before the destination arrives, the plan holds one node, the driver's own position.
        plan.setNodes(new ArrayList<>(Arrays.asList(new RoutePlanNode(new GeoPoint(116300000, 39900000), 3, "我的位置", null))));
        plan.refresh();
        // The destination's location has fractional parts and its name holds a line break; the
        // expected tip text has spaces where the break was.
        listener.onDestinationChanged(new Destination("机场\n T3", "12958160.7,4825947.2", "uid-t3", "0"));
        TipView tip = TipManager.getInstance().getCurrentTip();
        assertEquals("队长已更换终点为机场   T3", tip.getMessage().toString());
        // The new destination is only offered: no route is expected to be ready until the tip is
        // confirmed.
        assertFalse(BNRoutePlaner.getInstance().isRoutePlanReady());
        tip.clickConfirm();
        assertTrue(BNRoutePlaner.getInstance().isRoutePlanReady());
        GeoPoint end = plan.getEndNode().mGeoPoint;
        // The expected end point is the converted LLx and LLy of the integer coordinates 12958160,
        // 4825947, so the fractions .7 and .2 of the pushed location are dropped before
        // conversion.
        assertEquals(CoordinateUtils.convertToLL(12958160, 4825947).getInt("LLx"), end.getLongitudeE6());
        assertEquals(CoordinateUtils.convertToLL(12958160, 4825947).getInt("LLy"), end.getLatitudeE6());
    }

    @Test
    public void dissolvedGroupOnTheOpenPageAsksThenClosesIt() {
        // With the page open, the deletion is expected to ask through a dialog rather than close
        // the page at once.
        page.openPage("-1", "0");
        listener.onGroupDeleted("g", "车队");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's visible buttons and then idling the main looper is expected to
        // close both the dialog and the page.
        clickFirstButton(dialog.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(page.isPageShowing());
    }

    @Test
    public void dissolvedGroupWhileTheScreenIsCoveredJustStops() {
        // With the second navi-state flag false, no tip is expected; the deletion only tears down,
        // and afterwards no markers at all are expected, not just this one gone.
        RGProNaviView.getInstance().setNaviState(true, false);
        MapLayerManager.getInstance().updateMember("navOther", "1,1", null, false, false);
        listener.onGroupDeleted("g", "车队");
        assertNull(TipManager.getInstance().getCurrentTip());
        assertTrue(MapLayerManager.getInstance().getMarkers().isEmpty());
    }
}
