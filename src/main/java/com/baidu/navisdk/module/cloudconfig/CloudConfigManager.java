package com.baidu.navisdk.module.cloudconfig;

/**
 * Holds the configuration that the server sends, one config per module.
 */
public class CloudConfigManager {

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    /** 语音模块的配置 */
    public final VoiceConfig voiceConfig = new VoiceConfig();

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public VoiceConfig getConfig() {
        return voiceConfig;
    }
}
