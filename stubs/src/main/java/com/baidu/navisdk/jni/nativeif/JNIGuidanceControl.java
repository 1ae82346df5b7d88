package com.baidu.navisdk.jni.nativeif;

/**
 * Stands in for the native guidance engine: smooths the GPS speeds it is fed and keeps the
 * route-choice display state that the UI sets.
 */
public class JNIGuidanceControl {

    /** Weight of a new speed in the running average. */
    private static final float SMOOTHING = 0.5f;

    private static final JNIGuidanceControl INSTANCE = new JNIGuidanceControl();

    private float adjustedSpeed;
    private boolean hasSpeed;
    private int routeChooseStatus;
    private int routeChooseBusiness;
    private int routeChooseMode;

    public static JNIGuidanceControl getInstance() {
        return INSTANCE;
    }

    /** Feeds a GPS speed in m/s; negative speeds (unknown) are ignored. */
    public synchronized void updateGPSSpeed(float metersPerSecond) {
        if (metersPerSecond < 0) {
            return;
        }
        adjustedSpeed = hasSpeed ? adjustedSpeed + SMOOTHING * (metersPerSecond - adjustedSpeed) : metersPerSecond;
        hasSpeed = true;
    }

    /** The smoothed speed in m/s, 0 before any speed was fed. */
    public synchronized float getCurAdjustedGPSSpeed() {
        return adjustedSpeed;
    }

    /**
     * Shows (1) or hides (2) the route choice of a business and guidance mode.
     *
     * @return 0, or -1 for another status
     */
    public synchronized int setShowRouteChoose(int status, int businessId, int modeType) {
        if (status != 1 && status != 2) {
            return -1;
        }
        routeChooseStatus = status;
        routeChooseBusiness = businessId;
        routeChooseMode = modeType;
        return 0;
    }
}
