/*
 * Singleton that looks up URLs by name in HttpUrlManager; unregistered names give null, as there.
 */
package com.baidu.navisdk.util.http;

/**
 * 车主服务的地址，同 HttpUrlManager
 */
public class UrlManager {
    private static final UrlManager INSTANCE = new UrlManager();

    public static UrlManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return HttpUrlManager.getInstance().getUrl(key);
    }
}
