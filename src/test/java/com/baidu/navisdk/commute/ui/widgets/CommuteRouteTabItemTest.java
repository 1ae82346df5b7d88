/*
 * Tests that the route tab item's click areas report their types to the listener in click order.
 * After the listener is set to null, clicks are still handled but report nothing.
 */
package com.baidu.navisdk.commute.ui.widgets;

import static org.junit.Assert.assertEquals;

import com.baidu.navisdk.commute.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommuteRouteTabItemTest {

    @Test
    public void clicksTellDepartTabAndQuit() {
        CommuteRouteTabItem item = new CommuteRouteTabItem(RuntimeEnvironment.getApplication());
        List<Integer> types = new ArrayList<>();
        item.setClickListener((type, tab) -> types.add(type));
        item.findViewById(R.id.commute_route_selected_collection).performClick();
        item.findViewById(R.id.commute_route_tab_item).performClick();
        item.findViewById(R.id.commute_guide_exit_layout).performClick();
        item.setClickListener(null);
        item.findViewById(R.id.commute_route_tab_item).performClick();
        // Collection, tab and exit clicks report 0, 3 and 2. The click made after clearing the
        // listener adds nothing.
        assertEquals("[0, 3, 2]", types.toString());
    }
}
