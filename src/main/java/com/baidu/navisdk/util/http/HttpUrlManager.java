/*
 * Singleton registry that maps service names to URL paths, filled once in the constructor. getUrl
 * joins a registered path to the base URL, which it reads from the navisdk.url.base system
 * property on each call.
 */
package com.baidu.navisdk.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字给出 SDK 服务地址。服务根地址取系统属性 navisdk.url.base（默认 https://navi.example）
 */
public class HttpUrlManager {
    private static final HttpUrlManager INSTANCE = new HttpUrlManager();
    /**
     * Keys are case-sensitive and must be given exactly as registered, e.g. voiceUSerBanner.
     */
    private final Map<String, String> paths = new HashMap<>();

    private HttpUrlManager() {
        paths.put("voiceOnceInfo", "/voice/info");
        paths.put("voiceUSerBanner", "/voice/banner");
        paths.put("voiceUserInfo", "/voice/user/groups");
        paths.put("voiceUserHot", "/voice/user/hot");
        paths.put("voiceUserList", "/voice/user/list");
        paths.put("voiceSquare", "/voice/square");
        paths.put("voiceMeRecordList", "/voice/me/records");
        paths.put("voiceMeRecordDel", "/voice/me/record/del");
        paths.put("voiceUpdate", "/voice/update");
        paths.put("voicePublish", "/voice/publish");
        paths.put("voicePublishCancel", "/voice/publish/cancel");
        paths.put("CarOwnerDriveScore", "/carowner/drivescore");
    }

    public static HttpUrlManager getInstance() {
        return INSTANCE;
    }

    /** 未登记的名字返回 null */
    public String getUrl(String key) {
        String path = paths.get(key);
        if (path == null) {
            return null;
        }
        // The property is read on every call, so a change takes effect at once. By default,
        // voiceSquare gives the default base followed by /voice/square.
        return System.getProperty("navisdk.url.base", "https://navi.example") + path;
    }
}
