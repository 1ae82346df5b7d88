/*
 * Inverts a spline fling-deceleration model built from ViewConfiguration's friction and the screen
 * density, giving the initial velocity whose fling covers a given pixel distance.
 */
package com.baidu.navisdk.commute.ui.widgets.scroll;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 惯性滑动计算器
 */
public class FlingDecelerator {

    private static final float scrollFriction = ViewConfiguration.getScrollFriction();
    private static final float decelRatio =
            (float) (Math.log(0.78) / Math.log(0.9));
    private static float decelerationCoeff;

    private int touchSlop;
    private int maxVelocity;
    private int minVelocity;

    public FlingDecelerator(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // decelerationCoeff is static but set by every constructor, so the most recent instance
        // sets it for all instances.
        decelerationCoeff = ppi * 386.0878f * 0.84f;
    }

    private double solveDecayTime(double distance) {
        return (decelRatio - 1.0) * Math.log(distance / (scrollFriction * decelerationCoeff)) / decelRatio;
    }

    public int getVelocityForDistance(double distance) {
        double time = solveDecayTime(distance);
        // A distance of 0 makes the log negative infinity, so exp returns 0 and the velocity is 0;
        // a negative distance gives NaN, which the int cast turns into 0.
        double velocity = Math.exp(time) * scrollFriction * decelerationCoeff / 0.35f;
        return Math.abs((int) velocity);
    }

}
