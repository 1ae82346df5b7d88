/*
 * Read-only row model for the square list. The three constructors chain upward, so a row built
 * with fewer arguments keeps null for dataBean and dataBeans.
 */
package com.baidu.navisdk.ui.navivoice.model;

import java.util.List;

/**
 * 语音广场列表的一行。viewType: 0 首个推荐 1 活动横幅 2 语音项 3 “更多”标题
 */
public class SquareViewBean {
    private int viewType;
    private VoiceItemDataBean dataBean;
    private List<VoiceItemDataBean> dataBeans;

    public SquareViewBean(int viewType) {
        this.viewType = viewType;
    }

    public SquareViewBean(int viewType, VoiceItemDataBean dataBean) {
        this(viewType);
        this.dataBean = dataBean;
    }

    /**
     * Holds the given list reference as is, for rows that carry several items.
     */
    public SquareViewBean(int viewType, VoiceItemDataBean dataBean, List<VoiceItemDataBean> dataBeans) {
        this(viewType, dataBean);
        this.dataBeans = dataBeans;
    }

    public int getViewType() {
        return viewType;
    }

    public VoiceItemDataBean getDataBean() {
        return dataBean;
    }

    public List<VoiceItemDataBean> getDataBeans() {
        return dataBeans;
    }
}
