/*
 * Shared state reached through the public static instance field; speakMode starts at 0 and enabled
 * starts false until they are set.
 */
package com.baidu.navisdk.module.diyspeak;

/**
 * 自定义播报：播报模式（0 标准 1 简洁 6 自定义 7 详细）和是否开启
 */
public class DiySpeakManager {
    public static DiySpeakManager instance = new DiySpeakManager();
    /**
     * The mode and the switch are stored independently, so setting one never changes the other.
     */
    private int speakMode;
    private boolean enabled;

    public int getSpeakMode() {
        return speakMode;
    }

    public void setSpeakMode(int speakMode) {
        this.speakMode = speakMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
