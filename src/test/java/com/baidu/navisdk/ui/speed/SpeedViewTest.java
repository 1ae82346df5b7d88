/*
 * Two checks of the speed display. One inflates the real layout into SpeedViewHolder and reads the
 * text and colour back after updateCurCarSpeed. The other feeds recorded trajectory fixes into
 * JNITrajectoryControl and reads IntervalSpeedMode's current speed.
 */
package com.baidu.navisdk.ui.speed;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.ui.speed.interval.IntervalSpeedMode;
import com.baidu.navisdk.ui.speed.speed.SpeedViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedViewTest {

    /** Job: the holder shows the speed, red when over the limit, "--" without engine speed. */
    @Test
    public void speedViewShowsSpeedAndOverSpeed() {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.nsdk_layout_rg_speed, null);
        SpeedViewHolder holder = new SpeedViewHolder(root);
        TextView speed = root.findViewById(R.id.nsdk_rg_cur_car_speed);
        // The two colours the holder is expected to switch between: link_b for the over-limit
        // case, link_a otherwise.
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.nsdk_cl_link_b);
        int normal = RuntimeEnvironment.getApplication().getResources().getColor(R.color.nsdk_cl_link_a);

        holder.updateCurCarSpeed(121, true, true);
        assertEquals("121", speed.getText().toString());
        assertEquals(red, speed.getCurrentTextColor());
        // Only the last flag changes here: with it false, the text turns to "--" and the colour to
        // normal, even though the speed and the second flag stay the same.
        holder.updateCurCarSpeed(121, true, false);
        assertEquals("--", speed.getText().toString());
        assertEquals(normal, speed.getCurrentTextColor());
    }

    /** Job: the interval mode reports the engine's smoothed GPS speed in km/h. */
    @Test
    public void intervalModeSpeedFromRecordedFixes() {
        // Opens a recording on the engine's shared instance before any fixes are fed.
        JNITrajectoryControl.sInstance.startRecord("u", "s", 0, true);
        // Steady 20 m/s fixes settle the smoothed speed at 72 km/h.
        for (int i = 0; i < 40; i++) {
            // Fixes are 1000 ms and 0.001 degree of longitude apart, each at 20 m/s; 20 × 3.6
            // gives the expected 72 km/h.
            JNITrajectoryControl.sInstance.recording(116.0 + i * 0.001, 39.0, 20f, 0, 5, 1000L * i, 1);
        }
        assertEquals(72, new IntervalSpeedMode().getCurSpeed());
    }
}
