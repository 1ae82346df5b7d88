/*
 * Callbacks for an item's audition button. The onStart and onStop defaults just forward to
 * clickStart and clickStop, so implementers supply only those two.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

/**
 * 试听按钮的点击：开始（或恢复）与暂停
 */
public interface AuditionListener {
    void clickStart(VoiceItemDataBean dataBean);

    void clickStop(VoiceItemDataBean dataBean);

    default void onStartAudition(VoiceItemDataBean dataBean) {
        clickStart(dataBean);
    }

    default void onStopAudition(VoiceItemDataBean dataBean) {
        clickStop(dataBean);
    }
}
