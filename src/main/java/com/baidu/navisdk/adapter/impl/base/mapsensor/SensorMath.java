/*
 * Static helpers for sensor data: a low-pass step that moves the previous value a tenth of the way
 * toward the new reading, and conversion of a rotation-vector quaternion into a 3x3 or 4x4
 * rotation matrix. Matrix arrays of any other length are left unchanged.
 */
package com.baidu.navisdk.adapter.impl.base.mapsensor;

public class SensorMath {

    public static float lowPass(float current, float last) {
        // With last 0 and current 10 the result is 1; feeding the result back as last converges
        // toward a steady reading.
        float ALPHA = 0.1F;
        last = (current - last) * ALPHA + last;
        return last;
    }

    public static void fromRotationVector(float[] R, float[] rv) {
        // Extract the four unit quaternion components from the vector.
        float q0;
        final float q1 = rv[0];
        final float q2 = rv[1];
        final float q3 = rv[2];
        if (rv.length >= 4) {
            q0 = rv[3];
        } else {
            // With only three components the scalar part comes from the unit-length rule q0² = 1 −
            // q1² − q2² − q3²; a negative value from rounding is clamped to 0.
            q0 = 1 - q1 * q1 - q2 * q2 - q3 * q3;
            q0 = (q0 > 0) ? (float) Math.sqrt(q0) : 0;
        }

        // Intermediate products.
        final float sq_q1 = 2 * q1 * q1;
        final float sq_q2 = 2 * q2 * q2;
        final float sq_q3 = 2 * q3 * q3;
        final float q1_q2 = 2 * q1 * q2;
        final float q3_q0 = 2 * q3 * q0;
        final float q1_q3 = 2 * q1 * q3;
        final float q2_q0 = 2 * q2 * q0;
        final float q2_q3 = 2 * q2 * q3;
        final float q1_q0 = 2 * q1 * q0;

        // Rotation matrix is defined as follows:
        // ⎡ 1 - 2(q2²+q3²) 2(q1q2-q0q3) 2(q1q3+q0q2) ⎤
        // ⎢ 2(q1q2+q0q3) 1 - 2(q1²+q3²) 2(q2q3-q0q1) ⎥
        // ⎣ 2(q1q3-q0q2) 2(q2q3+q0q1) 1 - 2(q1²+q2²) ⎦

        if (R.length == 9) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;
            R[3] = q1_q2 + q3_q0;
            R[4] = 1 - sq_q1 - sq_q3;
            R[5] = q2_q3 - q1_q0;
            R[6] = q1_q3 - q2_q0;
            R[7] = q2_q3 + q1_q0;
            R[8] = 1 - sq_q1 - sq_q2;

        } else if (R.length == 16) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;
            R[3] = 0;

            R[4] = q1_q2 + q3_q0;
            R[5] = 1 - sq_q1 - sq_q3;
            R[6] = q2_q3 - q1_q0;
            R[7] = 0;

            R[8] = q1_q3 - q2_q0;
            R[9] = q2_q3 + q1_q0;
            R[10] = 1 - sq_q1 - sq_q2;
            R[11] = 0;

            R[14] = R[13] = R[12] = 0;
            R[15] = 1;
        }
    }

}
