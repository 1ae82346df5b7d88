package com.baidu.navisdk.module.cloudconfig;

/**
 * Holds the configuration that the server sends, one config per module.
 */
public class CloudConfigManager {

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }
}
