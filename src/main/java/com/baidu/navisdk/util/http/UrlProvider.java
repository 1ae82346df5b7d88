/*
 * Singleton that gets URLs by name from HttpUrlManager, with the same results, including null for
 * names it lacks.
 */
package com.baidu.navisdk.util.http;

/**
 * 语音页的服务地址，同 HttpUrlManager
 */
public class UrlProvider {
    private static final UrlProvider INSTANCE = new UrlProvider();

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return HttpUrlManager.getInstance().getUrl(key);
    }
}
