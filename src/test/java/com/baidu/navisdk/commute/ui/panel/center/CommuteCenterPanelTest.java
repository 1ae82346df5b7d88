/*
 * Tests that the center panel shows its voice button only while the panel itself is shown and the
 * button is enabled. It also checks the UI bounds the panel reports.
 */
package com.baidu.navisdk.commute.ui.panel.center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.navisdk.ui.routeguide.asr.view.BNVoiceBtn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommuteCenterPanelTest {

    @Test
    public void voiceButtonFollowsThePanelWhenItMayShow() {
        // Builds a real activity so the views are attached and their visibility can be checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        BNVoiceBtn voice = new BNVoiceBtn(activity);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
        // Hides the second view before the panel is made.
        second.setVisibility(View.GONE);
        CommuteCenterPanel panel = new CommuteCenterPanel(first, second, voice);

        panel.setVisible(true);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // With the second view gone, the panel reports a single bound.
        assertEquals(1, panel.addUiBound().length);
        voice.setEnabled(false);
        panel.setVisible(true);
        // Disabling the button hides it even when the panel is shown.
        assertEquals(View.GONE, voice.getVisibility());
        voice.setEnabled(true);
        panel.setVisible(false);
        // Hiding the panel hides the button even when it is enabled.
        assertEquals(View.GONE, voice.getVisibility());
    }
}
