/*
 * Describes one user voice group: its name, type, list URL and whether it may be published to.
 * parseList builds groups from a JSON array, and setters let callers adjust them.
 * VoiceUserController pages through the URL, while showPublishDialog offers only editable groups.
 */
package com.baidu.navisdk.ui.navivoice.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户语音分组（人气、各分类），带分组的列表地址
 */
public class VoiceRecordBean {
    private String name;
    private String type;
    private String url;
    /**
     * Defaults to true for groups created directly rather than parsed.
     */
    private boolean editable = true;

    /** 解析分组数组；格式错误时返回已解析的部分 */
    public static List<VoiceRecordBean> parseList(String data) {
        List<VoiceRecordBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VoiceRecordBean bean = new VoiceRecordBean();
                bean.name = o.optString("name");
                // optString makes a missing type or url an empty string, never null.
                bean.type = o.optString("type");
                bean.url = o.optString("url");
                // A missing editable counts as 1; any other number, such as 0 or 2, makes the
                // group not editable.
                bean.editable = o.optInt("editable", 1) == 1;
                list.add(bean);
            }
        } catch (JSONException | NullPointerException e) {
            return list;
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
