/*
 * Robolectric tests of the commute scroll widgets. CommuteScrollView is checked for its scroll
 * range, its clamping, its status callbacks and its snap on release. BlankLinearLayout is checked
 * for how it measures against its minimum height. FlingDecelerator is checked for how velocity
 * grows with distance, and CommuteRouteTabScrollView for its measured height and its horizontal
 * lock. setUp registers the Robolectric application with AppContext before any widget is built.
 */
package com.baidu.navisdk.commute.ui.widgets.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.ScrollStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommuteScrollViewsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setAppContext(app);
    }

    /**
     * Each test gets a fresh view that is already measured and laid out at 480x100, so the scroll
     * range the assertions rely on is fixed before any scroll call.
     */
    private CommuteScrollView laidOut() {
        CommuteScrollView view = new CommuteScrollView(app, null);
        view.setTopStatusContentHeight(800);
        view.setBottomStatusContentHeight(300);
        // a short window, so the content (two screens less the collapsed height) can scroll 500
        view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 100);
        return view;
    }

    @Test
    public void panelOpensToTheTopValueAndTellsTheListener() {
        CommuteScrollView view = laidOut();
        List<String> changes = new ArrayList<>();
        view.setScrollChangeListener(new CommuteScrollView.ScrollChangeListener() {
            @Override
            public void onScrolled(int scrollY) {
            }

            @Override
            public void onStatusChanged(ScrollStatus oldStatus, ScrollStatus curStatus) {
                changes.add(oldStatus + ">" + curStatus);
            }
        });
        // Moving to TOP sets scrollY to the 500 maximum and reports exactly one change, from the
        // starting BOTTOM status.
        view.updateStatus(ScrollStatus.TOP, false);
        assertEquals(500, view.getScrollY());
        assertEquals("[BOTTOM>TOP]", changes.toString());
        // scrollTo clamps to the range: 9999 stays at 500 and -5 stays at 0.
        view.scrollTo(0, 9999);
        assertEquals(500, view.getScrollY());
        view.scrollTo(0, -5);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void releaseSnapsPastHalfwayOpenElseClosed() {
        CommuteScrollView view = laidOut();
        View target = new View(app);
        // Release snaps around the halfway point of the 500 range. A release at 240 gives BOTTOM
        // and one at 260 gives TOP. A release at 249 gives BOTTOM again even though the view was
        // TOP just before, so the outcome depends on position, not on the previous status.
        view.scrollTo(0, 240);
        view.onStopNestedScroll(target);
        assertEquals(ScrollStatus.BOTTOM, view.getStatus());
        view.scrollTo(0, 260);
        view.onStopNestedScroll(target);
        assertEquals(ScrollStatus.TOP, view.getStatus());
        view.scrollTo(0, 249);
        view.onStopNestedScroll(target);
        assertEquals(ScrollStatus.BOTTOM, view.getStatus());
    }

    @Test
    public void blankLayoutTakesExactlyItsMinimumHeightAtTheNextLayout() {
        BlankLinearLayout blank = new BlankLinearLayout(app);
        blank.setMinHeight(300);
        // Under AT_MOST 1000 a minimum of 300 gives exactly 300, while under EXACTLY 1000 with no
        // minimum the view takes the full 1000.
        blank.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(300, blank.getMeasuredHeight());
        blank.setMinHeight(0);
        blank.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        assertEquals(1000, blank.getMeasuredHeight());
        blank.layout(0, 0, 480, 1000);
        // Setting the minimum height is only checked once the view has been laid out, where it
        // must request a new layout.
        blank.setMinHeight(300);
        assertTrue("a laid-out blank area asks for the layout that applies its new height", blank.isLayoutRequested());
    }

    @Test
    public void flingVelocityGrowsWithDistanceAndIsZeroForNone() {
        FlingDecelerator decelerator = new FlingDecelerator(app);
        assertEquals(0, decelerator.getVelocityForDistance(0));
        int near = decelerator.getVelocityForDistance(100);
        // Velocity for 100 must be positive and smaller than the velocity for 1000.
        assertTrue(near > 0 && near < decelerator.getVelocityForDistance(1000));
    }

    @Test
    public void tabScrollKeepsXAtZeroAndTakesItsContentHeight() {
        CommuteRouteTabScrollView tab = new CommuteRouteTabScrollView(app);
        tab.setPadding(0, 10, 0, 20);
        // The empty view measures to its vertical padding alone, 10 + 20 = 30, even under an
        // EXACTLY 800 spec.
        tab.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        assertEquals(30, tab.getMeasuredHeight());
        // The horizontal offset is held at 0 whatever x is asked for.
        tab.scrollTo(50, 0);
        assertEquals(0, tab.getScrollX());
    }
}
