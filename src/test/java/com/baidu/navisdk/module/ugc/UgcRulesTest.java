/*
 * Checks three UGC rules: how truck event types map onto legacy event codes, what resetting a
 * fixed-panel model clears and what it keeps, and that the mayi page's countdown closes the whole
 * report panel. The first two tests call the models directly with no Android setup. The third
 * builds a real activity under Robolectric and initialises InitManager with it. It then advances
 * the main looper's clock by hand, so a timed callback runs only when the test idles the looper
 * far enough.
 */
package com.baidu.navisdk.module.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.interfaces.impl.UgcReportImpl;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.ugc.eventdetails.model.EventDetailsModel;
import com.baidu.navisdk.module.ugc.eventdetails.model.FixedPanelDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UgcRulesTest {

    /** Truck types 3104..3115 map to 85..96; the bounds' neighbours pass through. */
    @Test
    public void truckEventCodes() {
        // 3104 maps to 85 and 3115, eleven types later, maps to 96, so over this range the legacy
        // code is the type minus 3019 (3104 − 3019 = 85, 3115 − 3019 = 96).
        assertEquals(85, UgcEventType.toLegacyEventCode(3104));
        assertEquals(96, UgcEventType.toLegacyEventCode(3115));
        // 3103 and 3116 sit just outside the range and come back unchanged, and isTruckUgcEvent
        // draws its upper bound at the same place.
        assertEquals(3103, UgcEventType.toLegacyEventCode(3103));
        assertEquals(3116, UgcEventType.toLegacyEventCode(3116));
        assertTrue(UgcEventType.isTruckUgcEvent(3115));
        assertFalse(UgcEventType.isTruckUgcEvent(3116));
    }

    /** Reset clears the panel's fields but keeps the same source, emptied. */
    @Test
    public void fixedPanelResetKeepsSource() {
        FixedPanelDataModel model = new FixedPanelDataModel();
        model.title = "拥堵";
        model.detailLabels = new String[]{"a"};
        EventDetailsModel.EventSource source = new EventDetailsModel.EventSource();
        source.name = "车主";
        model.source = source;
        model.reset();
        assertNull(model.title);
        assertSame(source, model.source);
        assertNull(source.name);
        // toString prints a cleared array as the text "detailLabels=null", so this string check
        // shows that reset nulled the labels as well as the title.
        assertTrue(model.toString().contains("detailLabels=null"));
    }

    /** The mayi page closes the whole panel when its 10 s countdown runs out. */
    @Test
    public void mayiCountdownClosesPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // InitManager is initialised with the same activity that hosts the panel's container,
        // before the panel is built.
        InitManager.getInstance().init(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        UgcReportImpl report = new UgcReportImpl(activity, new UgcReportImpl.ReportCallback() {
            @Override
            public void onNeedAnimChanged(boolean anim) {
            }
        }, Configuration.ORIENTATION_PORTRAIT, 2, container, null, false, null);
        // The mayi button is looked up inside the container the panel was given, so the click
        // reaches the panel's own view.
        container.findViewById(R.id.ugc_map_navi_mayi_btn).performClick();
        // At 9 500 ms the clock is still inside the 10 s countdown, so the panel must still show;
        // the next 600 ms takes it to 10 100 ms, past the limit, so the panel must have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertTrue(report.isReportShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(report.isReportShowing());
    }
}
