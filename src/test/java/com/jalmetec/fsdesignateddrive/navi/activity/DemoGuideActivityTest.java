/*
 * Tests DemoGuideActivity opened through the app's own route planning from 祖庙 to 广州塔 for an order.
 * openGuide passes the SDK's licence check, initialises a fresh BaiduNaviManager, plans the route
 * and builds the guide screen from the intent that planning starts. The tests then tap the guide
 * to open its panels and change the route's end or start by place search, suggestions or
 * geocoding. The shown guide text and the started intents record each change. After each test,
 * route guidance is destroyed and the check is refused again, so no state carries into the next
 * test.
 */
package com.jalmetec.fsdesignateddrive.navi.activity;

import static com.jalmetec.fsdesignateddrive.navi.BaiduNaviManagerTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.navi.BaiduNaviManager;
import com.jalmetec.fsdesignateddrive.navi.BaiduNaviManagerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoGuideActivityTest {

    /**
     * The controller is kept so the test can run the screen through pause, stop and destroy after
     * going back.
     */
    private ActivityController<DemoGuideActivity> screen;
    private DemoGuideActivity guide;

    @After
    public void refuse() {
        // Guidance is ended on the SDK's route-guide manager, and the shared auth manager is then
        // left refused.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy();
        BNaviAuthManager.getInstance().onAuthResult(1, null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String guideText() {
        return ((TextView) guide.findViewById(R.id.navi_guide_view)).getText().toString();
    }

    /** Types into the panel's field, runs its search and taps the first row of its list. */
    private void pick(int field, String text, int button, int list) {
        ((EditText) guide.findViewById(field)).setText(text);
        // A button id of 0 means the panel has no search button; its list fills as the text is
        // typed.
        if (button != 0) {
            guide.findViewById(button).performClick();
        }
        idle();
        RecyclerView rows = guide.findViewById(list);
        // A detached RecyclerView has no child rows until it is measured and laid out, so it is
        // given a fixed 480 by 800 size before its first row is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        idle();
    }

    /** Plans 祖庙 to 广州塔 for an order through the app and opens the guide screen it starts. */
    private Activity openGuide() throws Exception {
        // The licence server refuses every check; the test itself sets the passed state.
        BNaviAuthManager.getInstance().onAuthResult(0, "token");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses a new manager, because the manager left by another test may hold a different init
        // state.
        BaiduNaviManager navi = BaiduNaviManagerTest.freshManager();
        navi.init(order, null);
        navi.routePlanToNavi(order, node(23.03352, 113.11464, "祖庙"), node(23.10655, 113.32452, "广州塔"), "DJ2026121302");
        idle();
        // The guide is built from the intent that planning queued on the order activity, with the
        // same nodes and order code.
        screen = Robolectric.buildActivity(DemoGuideActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        guide = screen.get();
        return order;
    }

    @Test
    public void guideShowsThePlannedRouteChangesItsEndAndEndsOnBack() throws Exception {
        openGuide();
        // The actual guide text is passed as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(guideText(), guideText().contains("祖庙 → 广州塔\n剩余 23.0 公里"));
        assertTrue(RouteGuideUiController.getInstance().isRouteGuiding());

        // A tap on the guide opens the panels; a place search by city and keyword sets the end.
        guide.findViewById(R.id.navi_guide_view).performClick();
        ((EditText) guide.findViewById(R.id.view_navi_guide_poi_end_city)).setText("佛山");
        // The city must be set before the search; pick then searches in that city and taps the
        // first place found.
        pick(R.id.view_navi_guide_poi_end_describe, "岭南天地", R.id.view_navi_guide_poi_end_search, R.id.view_navi_guide_poi_recycler);
        // Re-guiding plans from the current start to the chosen place, and the guide text changes
        // in place.
        guide.findViewById(R.id.view_navi_guide_poi_reguide).performClick();
        idle();
        assertTrue(guideText(), guideText().contains("→ 佛山市禅城区福贤路1号\n剩余 0.5 公里"));

        // Suggestions as the driver types; an address geocoded; nothing found is an error.
        pick(R.id.view_navi_suggestion_end_describe, "广州东", 0, R.id.view_navi_suggestion_recycler);
        assertTrue(guideText(), guideText().contains("→ 广州市天河区广州东站"));
        ((EditText) guide.findViewById(R.id.view_navi_guide_geo_end_describe)).setText("火星基地");
        // An address with no match shows the geocoder's error text in the result field and leaves
        // the route as it was.
        guide.findViewById(R.id.view_navi_guide_geo_end_search).performClick();
        idle();
        assertEquals("查找出错了：RESULT_NOT_FOUND", ((TextView) guide.findViewById(R.id.view_navi_guide_geo_result_describ)).getText().toString());
        ((EditText) guide.findViewById(R.id.view_navi_guide_geo_end_describe)).setText("佛山市顺德区清晖园");
        guide.findViewById(R.id.view_navi_guide_geo_end_search).performClick();
        idle();
        assertTrue(guideText(), guideText().contains("→ 佛山市顺德区清晖园"));

        // Going back both finishes the screen and stops route guidance.
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertFalse(RouteGuideUiController.getInstance().isRouteGuiding());
        screen.pause().stop().destroy();
    }

    @Test
    public void placePanelSuggestsCitiesKeepsAnUnchangedRouteAndReplansANewStart() throws Exception {
        Activity order = openGuide();
        guide.findViewById(R.id.navi_guide_view).performClick();
        // A search with an empty field is refused with a toast, and re-guiding with no change in
        // the start or end is refused with another toast.
        guide.findViewById(R.id.view_navi_guide_poi_end_search).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.view_navi_guide_poi_reguide).performClick();
        assertEquals("起始点未发生改变", ShadowToast.getTextOfLatestToast());

        // No match in the city: the cities that have one are offered, and a tap searches there.
        ((EditText) guide.findViewById(R.id.view_navi_guide_poi_start_city)).setText("深圳");
        // Searching for 祖庙 in 深圳 finds nothing there, so the list offers cities that have a match.
        // Tapping the first offered city writes it into the city field and searches there.
        pick(R.id.view_navi_guide_poi_start_describe, "祖庙", R.id.view_navi_guide_poi_start_search, R.id.view_navi_guide_poi_recycler);
        assertEquals("佛山市", ((EditText) guide.findViewById(R.id.view_navi_guide_poi_start_city)).getText().toString());
        pick(R.id.view_navi_guide_poi_start_describe, "岭南天地", R.id.view_navi_guide_poi_start_search, R.id.view_navi_guide_poi_recycler);
        // A changed start cannot be re-guided in place; the guide starts a new planned guide with
        // the new start and the original end.
        guide.findViewById(R.id.view_navi_guide_poi_reguide).performClick();
        idle();
        Intent again = shadowOf(guide).getNextStartedActivity();
        assertEquals("岭南天地", ((BNRoutePlanNode) again.getSerializableExtra("start_node")).getName());
        assertEquals("广州塔", ((BNRoutePlanNode) again.getSerializableExtra("end_node")).getName());
    }
}
