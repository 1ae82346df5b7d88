/*
 * Singleton for guidance-page view actions: making notification objects and counting voice
 * recommendation shows.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

/**
 * 诱导页面的视图操作
 */
public class RGViewController {
    private static final RGViewController INSTANCE = new RGViewController();

    public static RGViewController getInstance() {
        return INSTANCE;
    }

    public RGNotification newNotification(int type) {
        return new RGNotification(type);
    }

    /** 语音推荐弹出一次，展示次数加一 */
    public void reportVoiceRecommendShow() {
        // Reads the stored count and writes it back one higher, e.g. 2 becomes 3.
        BNSettingManager.setVoiceRecommendNotificationShowCnt(
                BNSettingManager.getVoiceRecommendNotificationShowCnt() + 1);
    }
}
