/*
 * Callbacks for a list item's title area. Implementers supply the three show methods, and the
 * default click handler only ever opens the operation tip.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

/**
 * 列表项标题区域的点击：弹出操作、发布、举报提示
 */
public interface TipListener {
    void showOperationTip(VoiceItemDataBean dataBean, int source);

    void showPublishTip(VoiceItemDataBean dataBean);

    void showReportTip(VoiceItemDataBean dataBean);

    /** 点击标题区域弹出操作提示，showType 即提示的来源 */
    default void onTitleClick(VoiceItemDataBean dataBean, int showType) {
        showOperationTip(dataBean, showType);
    }
}
