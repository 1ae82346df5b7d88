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

    private final Map<String, JSONObject> configs = new HashMap<>();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putConfig(String name, JSONObject content) {
        configs.put(name, content);
    }

    /**
     * @return the part of that name, null while none has arrived
     */
    public synchronized JSONObject getConfig(String name) {
        return configs.get(name);
    }
}
