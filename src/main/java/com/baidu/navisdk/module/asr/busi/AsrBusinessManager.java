/*
 * Flag shared across the process, set by whoever drives the recognizer; volatile, so a change made
 * on one thread is seen by readers on other threads.
 */
package com.baidu.navisdk.module.asr.busi;

/**
 * Whether the voice recognizer is listening or answering now.
 */
public class AsrBusinessManager {
    private static final AsrBusinessManager INSTANCE = new AsrBusinessManager();

    private volatile boolean asrRunning;

    public static AsrBusinessManager getInstance() {
        return INSTANCE;
    }

    public boolean isAsrRunning() {
        return asrRunning;
    }

    public void setAsrRunning(boolean running) {
        asrRunning = running;
    }
}
