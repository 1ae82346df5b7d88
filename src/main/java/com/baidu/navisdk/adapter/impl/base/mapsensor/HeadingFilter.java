/*
 * Smooths headings: a jump over 180 degrees takes the new value, a change beyond 2 is averaged,
 * smaller ones are ignored; from 10, 20 gives 15, 11 keeps 10.
 */
package com.baidu.navisdk.adapter.impl.base.mapsensor;

public class HeadingFilter {

    private float threshold = 2;
    private float currentValue;

    public float filter(float newValue) {
        currentValue = blend(currentValue, newValue, threshold);
        return currentValue;
    }

    private float blend(float curr, float newValue, float thres) {
        float diff = curr - newValue;
        if (diff > 180 || diff < -180) {
            return newValue;
        } else if (diff < -thres || thres < diff) {
            return (curr + newValue) / 2;
        } else {
            return curr;
        }

    }

}
