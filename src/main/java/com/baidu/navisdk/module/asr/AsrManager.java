/*
 * Voice assistant switch shared across the process through getInstance; enabled starts true until
 * setEnabled turns it off.
 */
package com.baidu.navisdk.module.asr;

/**
 * 语音助手的开关
 */
public class AsrManager {
    private static final AsrManager INSTANCE = new AsrManager();
    private boolean enabled = true;

    public static AsrManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
