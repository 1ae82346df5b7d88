package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

/**
 * The car's current speed for the over-speed banner.
 */
public class SpeedInfoProvider {
    private static final SpeedInfoProvider INSTANCE = new SpeedInfoProvider();

    public static SpeedInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The guidance engine's GPS speed, in km/h, rounded. */
    public int getCurrentSpeed() {
        // The factor 3.6 turns metres per second into km/h, e.g. 10 m/s gives 36.
        return Math.round(JNIGuidanceControl.getInstance().getCurAdjustedGPSSpeed() * 3.6f);
    }
}
