/*
 * Singleton that resolves service names through HttpUrlManager, so it returns the same URL, or
 * null for an unknown name.
 */
package com.baidu.navisdk.util.http;

/**
 * 远程配置的服务地址，同 HttpUrlManager
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return HttpUrlManager.getInstance().getUrl(key);
    }
}
