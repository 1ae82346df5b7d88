/*
 * Drives LightNaviTopPanelController with a Calls proxy as its view and asserts the calls the
 * controller makes on it. setUp resets the guide panel and clears the log, so each test sees only
 * its own calls. Timed behaviour is checked by advancing the paused main looper. The tests cover
 * banner timeouts and priority, the wording and guards of the simple guide, and the comparison of
 * speed with the limit.
 */
package com.baidu.navisdk.module.lightnav.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.lightnav.contract.TopPanelContract;
import com.baidu.navisdk.module.lightnav.model.RouteGuideMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightNaviTopPanelControllerTest {

    private final Calls view = new Calls();
    private LightNaviTopPanelController controller;

    @Before
    public void setUp() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        controller = new LightNaviTopPanelController(view.of(TopPanelContract.View.class));
        controller.resetGuidePanel();
        view.log.clear();
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void quickRouteBannerShowsThenFallsBackToIdle() {
        // Non-empty content shows the quick-route banner; 5000 ms later it hides and the guide
        // shrinks back.
        assertTrue(controller.updateQuickRouteGuide(RouteGuideMode.fromBundle(bundle("content", "走快速路"))));
        assertTrue(view.log.contains("setQuickRouteContent[走快速路]"));
        view.log.clear();
        idle(5000);
        assertEquals("[showQuickRouteGuide[false], showGuideShrink[true]]", view.log.toString());
    }

    @Test
    public void bannersGiveWayByPriority() {
        controller.updateQuickRouteGuide(RouteGuideMode.fromBundle(bundle("content", "q")));
        // While the quick-route banner shows, limit info is refused; once the banner has timed
        // out, the same info is taken.
        assertFalse(controller.onUpdateLimitInfo(bundle("limitInfo", "限行")));
        idle(5000);
        assertTrue(controller.onUpdateLimitInfo(bundle("limitInfo", "限行")));
        view.log.clear();
        controller.showYlwMsg(3, "tip", 0, 0);
        // Right after the limit info is taken, showing and dismissing tip type 3 makes no view
        // call; after another 20000 ms the same tip shows.
        controller.dismissYlwMsg(3);
        assertTrue(view.log.isEmpty());
        idle(20000);
        controller.showYlwMsg(3, "tip", 0, 0);
        assertTrue(view.log.contains("showYellowTip[true]"));
        // Empty content is refused.
        assertFalse(controller.updateQuickRouteGuide(RouteGuideMode.fromBundle(bundle("content", ""))));
    }

    @Test
    public void simpleGuideSaysWhenAndWhere() {
        // 9 m reads as now and 1500 m as 1.5公里; a turn_dest icon words the road as arrival (到达),
        // others as entry (进入), and the space before ] is part of the expected text.
        assertTrue(controller.onUpdateSimpleGuide(guide("长安街", "turn_left.png", 9), false));
        assertTrue(last().startsWith("updateSimpleGuide[现在, android.graphics.drawable.") && last().endsWith(", 进入长安街 ]"));
        assertTrue(controller.onUpdateSimpleGuide(guide("西单", "turn_dest.png", 1500), false));
        assertTrue(last().startsWith("updateSimpleGuide[1.5公里后, ") && last().endsWith("到达西单 ]"));
        // An empty road name is refused, and so is any update when the second argument is true.
        assertFalse(controller.onUpdateSimpleGuide(guide("", "turn_left.png", 100), false));
        assertFalse(controller.onUpdateSimpleGuide(guide("x", "turn_left.png", 100), true));
    }

    @Test
    public void overSpeedComparesWithTheLimitInKmh() {
        // 20 m/s is 72 km/h; fifty samples give the smoothing enough steps to pass the 60 limit.
        for (int i = 0; i < 50; i++) {
            JNIGuidanceControl.getInstance().updateGPSSpeed(20f); // smoothed towards 72 km/h
        }
        Message msg = Message.obtain();
        // arg2 carries the limit; 60000 appears as 60 in the text, so the controller scales it
        // down by 1000.
        msg.arg2 = 60000;
        assertTrue(controller.onUpdateSpeed(true, msg));
        int speed = SpeedInfoProvider.getInstance().getCurrentSpeed();
        assertTrue(speed > 60);
        assertEquals("updateOverSpeed[当前车速" + speed + "，限速60, true]", last());
        // With the first argument false, the over-speed display is hidden and false is returned.
        assertFalse(controller.onUpdateSpeed(false, msg));
        assertEquals("showOverSpeed[false]", last());
    }

    /**
     * The message's obj is a Bundle of road name, icon file name and remaining distance in metres.
     */
    private Message guide(String road, String icon, int dist) {
        Bundle b = bundle("road_name", road);
        b.putString("icon_name", icon);
        b.putInt("remain_dist", dist);
        Message msg = Message.obtain();
        msg.obj = b;
        return msg;
    }

    private String last() {
        return view.log.get(view.log.size() - 1);
    }
}
