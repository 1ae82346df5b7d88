/*
 * Robolectric tests of the in-navigation voice pack recommendation, read back through the shared
 * RGNotificationController's current notification. setUp marks a route as planned (state 1) and
 * loads a config with the recommendation open, a threshold of 1, a 5-second show time and
 * "2-100002" in the use list. tearDown dismisses type 104 and resets the route state to 0. The
 * controller is a static singleton, so without this a notification from one test would still be
 * current in the next.
 */
package com.baidu.navisdk.ui.navivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.ui.routeguide.control.RGNotification;
import com.baidu.navisdk.ui.routeguide.control.RGNotificationController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The in-navigation voice pack recommendation: shown only when every rule allows it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecommendRulesTest {
    private final VoiceManager manager = new VoiceManager();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BNRoutePlaner.getInstance().getRoutePlanModel().setRoutePlanState(1);
        manager.parseRecommendConfig(config(1, "2-100002"));
    }

    @After
    public void tearDown() {
        RGNotificationController.getInstance().dismiss(104);
        BNRoutePlaner.getInstance().getRoutePlanModel().setRoutePlanState(0);
    }

    /**
     * Builds the recommendation config JSON; only the open flag and the use list vary between
     * tests.
     */
    private static JSONObject config(int open, String useList) throws Exception {
        return new JSONObject().put("open", open).put("url", "").put("icon", "").put("title", "换个声音")
                .put("subtitle", "试试新语音").put("vid", "2-100001").put("name", "温柔女声").put("show_sec", 5)
                .put("threshold", 1).put("recommend_download_list", "").put("recommend_use_list", useList);
    }

    private static RGNotification shown() {
        return RGNotificationController.getInstance().getCurrent();
    }

    @Test
    public void shownOnceOnAPlannedRouteThenStopsAtTheThreshold() {
        manager.showBusinessVoiceRecommend();
        assertEquals(104, shown().type);
        assertEquals("换个声音", shown().title);
        // The stored show count reaches 1, which equals the threshold, so after dismissing, a
        // second call shows nothing.
        assertEquals(1, BNSettingManager.getVoiceRecommendNotificationShowCnt());

        RGNotificationController.getInstance().dismiss(104);
        manager.showBusinessVoiceRecommend();
        assertNull(shown());
    }

    @Test
    public void recommendationGoesAwayAfterItsShowTime() {
        // The count is reset so that the threshold left over from another test does not block this
        // one.
        BNSettingManager.setVoiceRecommendNotificationShowCnt(0);
        manager.showBusinessVoiceRecommend();
        // With show_sec 5 the delayed dismiss fires at 5000 ms: at 4 s the recommendation is still
        // current, and one more second clears it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(104, shown().type);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shown());
    }

    @Test
    public void notShownWithoutARouteForAVoiceInTheUseListOrWhenClosed() throws Exception {
        BNSettingManager.setVoiceRecommendNotificationShowCnt(0);
        // Three separate blocks are checked in turn: no planned route (state 0); a voice in use,
        // "2-100002" with personality 2, that is in the use list; and a config with open set to 0.
        BNRoutePlaner.getInstance().getRoutePlanModel().setRoutePlanState(0);
        manager.showBusinessVoiceRecommend();
        assertNull(shown());

        BNRoutePlaner.getInstance().getRoutePlanModel().setRoutePlanState(1);
        BNSettingManager.setVoicePersonality(2);
        BNSettingManager.setVoiceTaskId("2-100002");
        manager.showBusinessVoiceRecommend();
        assertNull("the voice in use is in the use list", shown());

        BNSettingManager.setVoicePersonality(0);
        manager.parseRecommendConfig(config(0, ""));
        manager.showBusinessVoiceRecommend();
        assertNull(shown());
    }
}
