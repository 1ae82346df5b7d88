package com.baidu.navisdk.util.drivertool;

/**
 * State of the driver tool, the testers' tool that records what the map shows.
 */
public class DriverToolState {

    /** Whether the tool is on. */
    public static volatile boolean enabled;
    /** Whether map frames are being captured. */
    public static volatile boolean capturing;

    public static void setCapturing(boolean capture) {
        // The fields are volatile, so a write here is seen by other threads without locking.
        capturing = capture;
    }
}
