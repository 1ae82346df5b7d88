/*
 * Keeps common settings only in memory in a singleton: two new-tag flags and the broadcast mode.
 * They start as false and 0 on each process start.
 */
package com.baidu.navisdk.comapi.setting;

/**
 * 通用设置：入口的 new 标记和播报模式
 */
public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();
    private boolean voiceBtnNeedNewTag;
    private boolean moreBtnNeedNewTag;
    /**
     * Starts at 0, the detailed mode. The setter stores any int without a range check.
     */
    private int voiceMode;

    public static BNCommSettingManager getInstance() {
        return INSTANCE;
    }

    public void setVoiceBtnNeedNewTag(boolean need) {
        voiceBtnNeedNewTag = need;
    }

    public void setMoreBtnNeedNewTag(boolean need) {
        moreBtnNeedNewTag = need;
    }

    /** 播报模式：0 详细 1 简洁 2 静音 3 只播提示音 */
    public int getVoiceMode() {
        return voiceMode;
    }

    public void setVoiceMode(int voiceMode) {
        this.voiceMode = voiceMode;
    }
}
