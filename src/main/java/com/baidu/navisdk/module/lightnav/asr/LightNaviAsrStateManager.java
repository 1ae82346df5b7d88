package com.baidu.navisdk.module.lightnav.asr;

/**
 * What the voice assistant did last in light navigation, so its answer can follow up on it.
 */
public class LightNaviAsrStateManager {
    private static final LightNaviAsrStateManager INSTANCE = new LightNaviAsrStateManager();

    public enum AsrAction {
        NONE, ADD_VIA, ETA_QUERY
    }

    private AsrAction action = AsrAction.NONE;

    public static LightNaviAsrStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAction(AsrAction action) {
        // Null is stored as NONE, so getAction never returns null and callers can switch on it
        // without a check.
        this.action = action == null ? AsrAction.NONE : action;
    }

    public synchronized AsrAction getAction() {
        return action;
    }
}
