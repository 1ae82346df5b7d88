/*
 * Read-only description of one banner. parseList is the only code that sets its fields, and the
 * getters just return them.
 */
package com.baidu.navisdk.ui.navivoice.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音页横幅。type 2 打开网页 url，其他类型跳到 target 指定的页面
 */
public class BannerBean {
    private String title;
    private String imageUrl;
    private String url;
    private String target;
    private int type;

    /** 解析横幅数组；格式错误时返回已解析的部分 */
    public static List<BannerBean> parseList(String data) {
        List<BannerBean> list = new ArrayList<>();
        try {
            // A string that is not a JSON array, or an element that is not an object, throws and
            // ends parsing. For [{...}, 5, {...}] only the first banner is returned.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                BannerBean bean = new BannerBean();
                // Missing keys become empty strings and a missing type becomes 0, so no field is
                // null after parsing.
                bean.title = o.optString("title");
                bean.imageUrl = o.optString("image_url");
                bean.url = o.optString("url");
                bean.target = o.optString("target");
                bean.type = o.optInt("type");
                list.add(bean);
            }
        } catch (JSONException | NullPointerException e) {
            return list;
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }
}
