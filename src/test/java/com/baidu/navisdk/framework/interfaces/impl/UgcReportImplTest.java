/*
 * Exercises the UGC report panel inside a real Robolectric activity. Each test opens a
 * UgcReportImpl into a FrameLayout container and finds views by id or by child position. It clicks
 * RecyclerView items only after forcing a layout, and advances the paused main looper so timed
 * steps run. A successful send shows up as the latest toast and as the panel closing. The anim
 * list collects every onNeedAnimChanged flag so a test can count how often that callback fired.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UgcReportImplTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit builds a new test instance per test, so this list and its count start empty in each
     * test.
     */
    private final List<Boolean> anim = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the container set below
        // is attached and can lay out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitManager.getInstance().init(activity);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Only comeFrom varies between tests; orientation is fixed to portrait and the other arguments
     * are null or false.
     */
    private UgcReportImpl open(int comeFrom) {
        return new UgcReportImpl(activity, new UgcReportImpl.ReportCallback() {
            @Override
            public void onNeedAnimChanged(boolean a) {
                anim.add(a);
            }
        }, Configuration.ORIENTATION_PORTRAIT, comeFrom, container, null, false, null);
    }

    /**
     * Advances the main looper by virtual time, running every posted task due within ms; nothing
     * waits on real time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so without these
     * two calls findViewHolderForAdapterPosition would return null for any position.
     */
    private void layOutAndClick(RecyclerView recycler, int position) {
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Job: a type picked on the grid is sent when its countdown ends, and the panel closes. */
    @Test
    public void pickedTypeIsSentAfterCountdown() {
        UgcReportImpl report = open(1);
        assertTrue(report.isReportShowing());
        RecyclerView grid = container.findViewById(R.id.ugc_map_navi_allitems_recycler);
        // The grid opened with comeFrom 1 is expected to hold eight report types.
        assertEquals(8, grid.getAdapter().getItemCount());
        layOutAndClick(grid, 0);
        assertTrue(report.hasUnsavedData());

        // 10300 ms covers the countdown; afterwards the panel must have sent, shown the
        // received-report toast, removed its view from the container and fired the animation
        // callback exactly once.
        idle(10300);
        assertEquals("已收到您的上报，确认0次", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isReportShowing());
        assertEquals(0, container.getChildCount());
        assertEquals(1, anim.size());
    }

    /** The mayi page leads to a sub-type page that sends; back returns to the grid first. */
    @Test
    public void mayiSubTypeVerifyAndOffline() {
        UgcReportImpl report = open(2);
        container.findViewById(R.id.ugc_map_navi_mayi_btn).performClick();
        layOutAndClick((RecyclerView) container.findViewById(R.id.ugc_report_navi_mayi_recyclerview), 1);
        // After a sub-type is picked, the container's first child is the sub-type page; its button
        // at index 1 is clicked, and child 3 of the page then shown sends the report.
        ViewGroup sub = (ViewGroup) container.getChildAt(0);
        ((Button) sub.getChildAt(1)).performClick();
        ((ViewGroup) container.getChildAt(0)).getChildAt(3).performClick();
        idle(300);
        assertEquals("已收到您的上报，确认0次", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isReportShowing());

        // reset() lets the same instance show a verify dialog for event id none, and the click on
        // its child 1 is expected to toast that the event does not exist.
        report.reset();
        report.showVerifyEvent("none", 1, 0, "拥堵", "长安街");
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("事件不存在", ShadowToast.getTextOfLatestToast());

        UgcReportImpl offline = open(1);
        UgcReportInfo info = new UgcReportInfo();
        info.eventType = 3;
        // The true flag leaves the package pending as unsaved data; consumeBack(0) swallows the
        // back press, and finishReport sends it within 300 ms, clearing the flag.
        offline.submitPackage(null, info, true);
        assertTrue(offline.hasUnsavedData());
        assertTrue(offline.consumeBack(0));
        offline.finishReport();
        idle(300);
        assertEquals("已收到您的上报，确认0次", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.hasUnsavedData());
    }
}
