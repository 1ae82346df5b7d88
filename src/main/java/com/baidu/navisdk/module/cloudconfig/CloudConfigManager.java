package com.baidu.navisdk.module.cloudconfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the configuration that the server sends, one config per module.
 */
public class CloudConfigManager {
    /** The driving mode part. */
    public static final String DRIVING_MODE = "driving_mode";

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    /**
     * Guarded by this object's lock; a later putConfig with the same name replaces the earlier
     * part.
     */
    private final Map<String, JSONObject> configs = new HashMap<>();

    /** Location sharing: when positions are sent and when a member counts as offline. */
    public final LocationShareConfig locationShareConfig = new LocationShareConfig();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putConfig(String name, JSONObject content) {
        // A null content is stored as is, and getConfig then returns null just as if nothing had
        // arrived.
        configs.put(name, content);
    }

    /**
     * @return the part of that name, null while none has arrived
     */
    public synchronized JSONObject getConfig(String name) {
        return configs.get(name);
    }

    public static class LocationShareConfig {
        /** Seconds after which a position is sent anyway. */
        public int uploadInterval = 10;
        /** Meters of movement that make a position be sent at once. */
        public int uploadDistance = 50;
        /** Seconds between the timer's sends. */
        public int timerPeriod = 30;
        /** Seconds behind the group's newest activity after which a member is offline. */
        public int offlineTimeout = 300;
    }

    /** 语音模块的配置 */
    public final VoiceConfig voiceConfig = new VoiceConfig();

    /**
     * Returns the same object as the public field, which is final and never replaced.
     */
    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public VoiceConfig getConfig() {
        return voiceConfig;
    }
}
