/*
 * Voice settings from the server: parse reads mix_ids and three 0/1 switches that all start true,
 * and the getters return the latest values.
 */
package com.baidu.navisdk.module.cloudconfig;

import org.json.JSONObject;

/**
 * 云端下发的语音配置
 */
public class VoiceConfig {
    /** 可使用套餐（混合）包的语音 id，逗号分隔 */
    public String mixIds;
    private boolean onlineVoice = true;
    private boolean banner = true;
    private boolean customVoice = true;

    /** 缺少的键保留原值 */
    public void parse(JSONObject o) {
        if (o == null) {
            return;
        }
        mixIds = o.optString("mix_ids", mixIds);
        // Only exactly 1 turns a switch on, so a value such as 2 turns it off; a missing key falls
        // back to the current value.
        onlineVoice = o.optInt("online_voice", onlineVoice ? 1 : 0) == 1;
        banner = o.optInt("banner", banner ? 1 : 0) == 1;
        customVoice = o.optInt("custom_voice", customVoice ? 1 : 0) == 1;
    }

    /** 在线（用户录制，4- 开头）语音是否开放 */
    public boolean isOnlineVoiceValid() {
        return onlineVoice;
    }

    public boolean isBannerEnabled() {
        return banner;
    }

    /** 录制自己的语音是否开放 */
    public boolean isCustomVoiceEnabled() {
        return customVoice;
    }
}
