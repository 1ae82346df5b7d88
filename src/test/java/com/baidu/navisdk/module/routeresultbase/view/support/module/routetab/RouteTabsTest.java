/*
 * Checks the route tabs of the route result page, inflated from nsdk_layout_route_result_page
 * inside a Robolectric activity. setUp gives RouteResultTabView two routes as Bundles holding a
 * distance in metres and a time in seconds. The view builds one tab per route in BNRRMultiTabsBar
 * and reports the count through its TabCallback. Tab clicks, index changes and bottom-bar button
 * clicks are then driven through the views and checked by selection state and by the heard list.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultBaseLogicController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteTabsTest {
    private RouteResultTabView tabView;
    private BNRRMultiTabsBar bar;
    /**
     * Holds calls from the tab callback and the click listeners in arrival order, so one assertion
     * checks both content and order.
     */
    private final List<String> heard = new ArrayList<>();

    private static Bundle route(int metres, int seconds) {
        Bundle b = new Bundle();
        // Distance and time go under the controller's keys, which the tab view reads.
        b.putInt(RouteResultBaseLogicController.KEY_DISTANCE, metres);
        b.putInt(RouteResultBaseLogicController.KEY_TIME, seconds);
        return b;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_page, null);
        tabView = page.findViewById(R.id.bnav_rr_tab_view);
        bar = page.findViewById(R.id.bnav_rr_multi_tabs_bar);
        // The callback is set before setRoutes, so the heard list starts with the tab count.
        tabView.setTabCallback(new TabCallback() {
            @Override
            public void onTabsUpdated(int count) {
                heard.add("tabs " + count);
            }
        });
        tabView.setRoutes(Arrays.asList(route(2500, 20), route(12000, 900)));
    }

    @Test
    public void eachRouteGetsATabAndAShortRouteStillShowsOneMinute() {
        assertEquals("[tabs 2]", heard.toString());
        assertEquals(2, bar.getChildCount());
        // 20 seconds shows as 1 minute rather than 0, and 2500 metres as 2.5 km. The second tab's
        // label carries the number 2, so labels count from 1, and the first tab is selected
        // without any click.
        assertEquals("1分钟", ((TextView) bar.getChildAt(0).findViewById(R.id.bnav_rr_tab_time)).getText().toString());
        assertEquals("2.5公里", ((TextView) bar.getChildAt(0).findViewById(R.id.bnav_rr_tab_distance)).getText().toString());
        assertEquals("方案2", ((TextView) bar.getChildAt(1).findViewById(R.id.bnav_rr_tab_label)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());
    }

    @Test
    public void aTabClickSelectsOnlyWithAListener() {
        // With no click listener set, a click leaves the selection on tab 0.
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(0).isSelected());

        tabView.setTabClickListener(new BNRRMultiTabsBar.TabClickListener() {
            @Override
            public void onTabClick(View v, int index) {
                heard.add("click " + index);
            }
        });
        // Once a listener is set, the click moves the selection to tab 1, clears tab 0 and reports
        // index 1.
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        assertEquals("[tabs 2, click 1]", heard.toString());
    }

    @Test
    public void anIndexOutOfRangeClearsTheSelectionAndAHiddenBarKeepsIt() {
        // Index 5 lies beyond the two tabs, so no tab stays selected.
        tabView.setCurrentIndex(5);
        assertFalse(bar.getChildAt(0).isSelected() || bar.getChildAt(1).isSelected());

        bar.setVisibility(View.GONE);
        // While the bar is GONE the index change is not applied, so tab 1 stays unselected.
        tabView.setCurrentIndex(1);
        assertFalse(bar.getChildAt(1).isSelected());
    }

    @Test
    public void bottomBarButtonsReportToTheListener() {
        AbsRRBottomBar bottomBar = tabView.findViewById(R.id.bnav_rr_bottom_bar);
        Button button = new Button(tabView.getContext());
        // The button is added to the bottom bar before the listener is set, and its click still
        // reaches the listener.
        bottomBar.addView(button);
        tabView.setBarBtnClickListener(new AbsRRBottomBar.BottomBarClickListener() {
            @Override
            public void onBtnClick(View b) {
                heard.add("button");
            }
        });
        button.performClick();
        assertEquals("[tabs 2, button]", heard.toString());
    }
}
