package com.baidu.navisdk.module.lightnav.asr;

/**
 * Voice recognition in light navigation: whether it may listen, whether the page shows the
 * arc-shaped better-route view (during which the middle views stay), and whether a spoken query
 * waits for a place.
 */
public class LightNaviAsrManager {
    private static final LightNaviAsrManager INSTANCE = new LightNaviAsrManager();

    /**
     * Listening is allowed from the start until something turns it off.
     */
    private boolean asrEnabled = true;
    private boolean inArcState;
    private boolean voiceQueryPrepared;

    public static LightNaviAsrManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every access is synchronized, so a flag set on one thread is seen by readers on another.
     */
    public synchronized void setAsrEnabled(boolean enabled) {
        asrEnabled = enabled;
    }

    public synchronized boolean isAsrEnabled() {
        return asrEnabled;
    }

    public synchronized void setInArcState(boolean inArcState) {
        this.inArcState = inArcState;
    }

    public synchronized boolean isInArcState() {
        return inArcState;
    }

    /** Readies a query for the place that the map hands to the voice assistant next. */
    public synchronized void prepareVoiceQuery() {
        // Preparing a query also turns listening back on, so a query prepared while listening was
        // off can still be heard.
        asrEnabled = true;
        voiceQueryPrepared = true;
    }

    public synchronized boolean isVoiceQueryPrepared() {
        return voiceQueryPrepared;
    }
}
