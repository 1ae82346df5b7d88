/*
 * Drives EventDetailsImpl through a callback that records each onClick and onDismiss as a string,
 * and builds its view from a Bundle with a title, an address and a jam index. Child views are
 * reached by position. The order of the logged calls checks several things: the first button
 * reports click type 1 with a source, the second reports click type 2, and dismissal comes last
 * and hides the view.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsImplTest {

    /** Job: the details view shows the event, offers jam avoidance and reports its closing. */
    @Test
    public void detailsViewShowsEventAndCloses() {
        final List<String> calls = new ArrayList<>();
        EventDetailsImpl details = new EventDetailsImpl(new EventDetailsImpl.EventDetailsCallback() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onClick(int clickType, Bundle bundle) {
                // A null bundle logs only the click type; otherwise the source int follows a
                // colon, as in click1:10.
                calls.add("click" + clickType + (bundle == null ? "" : ":" + bundle.getInt("source")));
            }
        });
        Bundle args = new Bundle();
        args.putString("title", "前方拥堵");
        args.putString("address", "长安街");
        args.putInt("jamIndex", 0);
        // Child 0 of the returned group is expected to be the title TextView, and the two buttons
        // sit at indices 2 and 3.
        ViewGroup view = (ViewGroup) details.createView(RuntimeEnvironment.getApplication(), "e1", "", args, 1);
        assertEquals("前方拥堵", ((TextView) view.getChildAt(0)).getText().toString());
        assertTrue(details.isVisible());

        // Defaults fill the missing request keys: source 10.
        ((Button) view.getChildAt(2)).performClick();
        ((Button) view.getChildAt(3)).performClick();
        assertEquals("[click1:10, click2, dismiss]", calls.toString());
        assertFalse(details.isVisible());
    }
}
