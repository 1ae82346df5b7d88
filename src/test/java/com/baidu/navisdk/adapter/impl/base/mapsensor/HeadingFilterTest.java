/*
 * Tests the heading pipeline. Rotation readings become azimuths, azimuths are low-passed, then
 * passed through the heading filter, which follows large changes halfway, holds small ones and
 * takes wrap-around jumps at once. It also checks how a rotation vector is turned into a 3x3 or
 * 4x4 matrix.
 */
package com.baidu.navisdk.adapter.impl.base.mapsensor;

import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadingFilterTest {

    /** Azimuth in degrees of a turn of the given angle about the vertical axis. */
    private static float azimuthOf(double degrees) {
        // Uses half the angle because a unit quaternion for a turn about z has z component
        // sin(half), and fromRotationVector rebuilds the scalar part from it.
        double half = Math.toRadians(degrees) / 2;
        float[] r = new float[9];
        SensorMath.fromRotationVector(r, new float[]{0, 0, (float) Math.sin(half)});
        float[] orientation = new float[3];
        SensorManager.getOrientation(r, orientation);
        return (float) Math.toDegrees(orientation[0]);
    }

    @Test
    public void rotationReadingsBecomeASmoothedHeading() {
        HeadingFilter filter = new HeadingFilter();
        float heading = 0;
        float last = 0;
        for (int i = 0; i < 3; i++) {
            // The negation makes the input +60, so each low-pass step moves a tenth of the way
            // from the last value toward it.
            last = SensorMath.lowPass(-azimuthOf(60), last);
            heading = filter.filter(last);
        }
        // low pass: 6, 11.4, 16.26; filter: 3, 7.2, 11.73
        assertEquals(11.73f, heading, 0.01f);
    }

    @Test
    public void smallChangesAreHeldAndWrapJumpsTakenDirectly() {
        HeadingFilter filter = new HeadingFilter();
        // The first reading of 10 moves the heading halfway from 0, to 5.
        assertEquals(5f, filter.filter(10), 0.001f);
        // A change of only 1.5 degrees from 5 is held, so the heading stays at 5.
        assertEquals(5f, filter.filter(6.5f), 0.001f);
        // 359 is a 6-degree step backwards across 0, so the filter takes it directly instead of
        // averaging toward it.
        assertEquals(359f, filter.filter(359), 0.001f);
    }

    @Test
    public void threeComponentVectorRebuildsScalarAndFillsFourByFour() {
        float[] r = new float[16];
        // Seeds the translation slot of the 4x4 matrix so the test can show it gets overwritten.
        r[12] = 7;
        // With a z component above 1, one minus its square is negative, so the rebuilt scalar is
        // clamped to 0. That is a 180-degree turn about z, where r[0] = 1 - 2z² is about -1.
        SensorMath.fromRotationVector(r, new float[]{0, 0, 1.0001f});
        // scalar clamped to 0: a half turn about z
        assertEquals(-1f, r[0], 0.001f);
        assertEquals(0f, r[12], 0f);
        assertEquals(1f, r[15], 0f);
    }
}
