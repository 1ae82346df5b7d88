/*
 * showReportDialog passes the chosen reason's own label text as content.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

/**
 * 举报弹窗选中理由后回调
 */
public interface VoiceReportListener {
    void onReport(VoiceItemDataBean dataBean, String content);
}
