/*
 * Holds one voice package's details and builds them from a JSON object, mapping keys such as
 * voice_url and image_url onto fields.
 */
package com.baidu.navisdk.ui.voice.model;

import org.json.JSONObject;

/**
 * 语音包详情
 */
public class VoiceInfo {
    public String taskId;
    public String name;
    public String description;
    public long size;
    public String downloadUrl;
    public String imageUrl;
    public String listenUrl;
    public String shareUrl;
    public String md5;

    /** 从语音包详情 json 解析，缺少 id 时返回 null */
    public static VoiceInfo fromJson(JSONObject o) {
        // optString gives an empty string for a missing key, so a missing id and an empty id both
        // lead to null.
        if (o == null || o.optString("id").isEmpty()) {
            return null;
        }
        VoiceInfo info = new VoiceInfo();
        info.taskId = o.optString("id");
        info.name = o.optString("name");
        info.description = o.optString("description");
        // A missing size reads as 0.
        info.size = o.optLong("size");
        info.downloadUrl = o.optString("voice_url");
        info.imageUrl = o.optString("image_url");
        info.listenUrl = o.optString("listen_url");
        info.shareUrl = o.optString("share_url");
        info.md5 = o.optString("md5");
        return info;
    }

    @Override
    public String toString() {
        // Only the id, name and size are printed.
        return "VoiceInfo{taskId=" + taskId + ", name=" + name + ", size=" + size + "}";
    }
}
