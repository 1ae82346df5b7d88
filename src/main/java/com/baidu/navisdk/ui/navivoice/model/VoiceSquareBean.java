/*
 * Parses the voice square response, which sits under a top-level "data" object, into three bean
 * lists (recommend, activity, more) plus an ordered list of ids. Only items from the recommend
 * array are flagged as recommended. containsTask searches the three bean lists for an id.
 * getRecommendList, getBannerList, getVoiceList and getSortList return the same lists as the
 * section getters. All lists start empty, so the getters return non-null lists unless a setter is
 * given null.
 */
package com.baidu.navisdk.ui.navivoice.model;

import android.text.TextUtils;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声音广场相关的Bean
 */

public class VoiceSquareBean {
    private List<String> allIdSort;
    private List<VoiceItemDataBean> recommend;
    private List<VoiceItemDataBean> activity;
    private List<VoiceItemDataBean> more;

    /**
     * Lists are created here so fromJson can append to them directly, and a section missing from
     * the response reads as an empty list.
     */
    public VoiceSquareBean() {
        this.recommend = new ArrayList<VoiceItemDataBean>();
        this.activity = new ArrayList<VoiceItemDataBean>();
        this.more = new ArrayList<VoiceItemDataBean>();
        this.allIdSort = new ArrayList<String>();
    }

    /**
     * A missing "data" object throws JSONException and yields an empty bean. A JSON error
     * returns the sections parsed so far.
     */
    public static VoiceSquareBean fromJson(String json) {
        VoiceSquareBean bean = new VoiceSquareBean();
        JSONArray array;
        JSONObject data;
        try {
            data = new JSONObject(json);
            JSONObject dataBody = data.getJSONObject("data");
            // optJSONArray gives null for an absent or non-array section. That section is then
            // skipped and its list stays empty.
            array = dataBody.optJSONArray("recommend");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    VoiceItemDataBean item = VoiceItemDataBean.fromJson(array.getString(i));
                    // Only items in this section get isRecommend set to true.
                    item.setRecommend(true);
                    bean.recommend.add(item);
                }
            }

            array = dataBody.optJSONArray("activity");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    bean.activity.add(VoiceItemDataBean.fromJson(array.getString(i)));
                }
            }

            array = dataBody.optJSONArray("more");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    bean.more.add(VoiceItemDataBean.fromJson(array.getString(i)));
                }
            }

            array = dataBody.optJSONArray("all_id_sort");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    // optString keeps the server's order and turns non-string entries into their
                    // text form.
                    bean.allIdSort.add(array.optString(i));
                }
            }

        } catch (JSONException e) {
            LogUtil.e("voice_page", "json parse error : " + e.getMessage());
        }

        return bean;
    }

    public List<VoiceItemDataBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<VoiceItemDataBean> recommend) {
        this.recommend = recommend;
    }

    public List<VoiceItemDataBean> getActivity() {
        return activity;
    }

    public void setActivity(List<VoiceItemDataBean> activity) {
        this.activity = activity;
    }

    public List<VoiceItemDataBean> getMore() {
        return more;
    }

    public void setMore(List<VoiceItemDataBean> more) {
        this.more = more;
    }

    public List<String> getAllIdSort() {
        return allIdSort;
    }

    /**
     * 是否包含该资源
     * @param id 任务id
     * @return true如果包含
     */
    public boolean containsTask(String id) {

        // Sections are searched in the order recommend, more, activity, and the first hit returns.
        // A null list is skipped. TextUtils.equals lets a null id match a bean whose id is null.
        if (recommend != null) {
            for (int i = 0; i < recommend.size(); ++i) {
                if (TextUtils.equals(recommend.get(i).getId(), id)) {
                    return true;
                }
            }
        }

        if (more != null) {
            for (int i = 0; i < more.size(); ++i) {
                if (TextUtils.equals(more.get(i).getId(), id)) {
                    return true;
                }
            }
        }

        if (activity != null) {
            for (int i = 0; i < activity.size(); ++i) {
                if (TextUtils.equals(activity.get(i).getId(), id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /** 推荐区 */
    public List<VoiceItemDataBean> getRecommendList() {
        return recommend;
    }

    /** 活动横幅区 */
    public List<VoiceItemDataBean> getBannerList() {
        return activity;
    }

    /** 更多语音区 */
    public List<VoiceItemDataBean> getVoiceList() {
        return more;
    }

    /** 全部语音的排序 id */
    public List<String> getSortList() {
        return allIdSort;
    }
}
