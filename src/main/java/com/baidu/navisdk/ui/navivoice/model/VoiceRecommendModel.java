/*
 * Plain holder for the in-navigation recommend popup settings, filled through setters. isValid
 * decides whether a filled model can be used, and toString gives a short form for logs or
 * debugging.
 */
package com.baidu.navisdk.ui.navivoice.model;

import android.text.TextUtils;

/**
 * 导航中语音包推荐弹窗的云端配置
 */
public class VoiceRecommendModel {
    private String url;
    private String icon;
    private String title;
    private String subtitle;
    private String vid;
    private String name;
    private int showSec;
    private int threshold;
    private String recommendDownloadList;
    private String recommendUseList;

    /** 推荐的语音包 id 与标题齐全、展示次数上限大于 0 时有效 */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and the empty string alike. showSec, name and the two list
        // strings are not checked. For example, vid and title set with threshold 0 is invalid,
        // while threshold 1 makes it valid.
        return !TextUtils.isEmpty(vid) && !TextUtils.isEmpty(title) && threshold > 0;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowSec() {
        return showSec;
    }

    public void setShowSec(int showSec) {
        this.showSec = showSec;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getRecommendDownloadList() {
        return recommendDownloadList;
    }

    public void setRecommendDownloadList(String recommendDownloadList) {
        this.recommendDownloadList = recommendDownloadList;
    }

    public String getRecommendUseList() {
        return recommendUseList;
    }

    public void setRecommendUseList(String recommendUseList) {
        this.recommendUseList = recommendUseList;
    }

    @Override
    public String toString() {
        // Prints only vid and threshold; the other fields are left out.
        return "VoiceRecommendModel{vid=" + vid + ", threshold=" + threshold + "}";
    }
}
