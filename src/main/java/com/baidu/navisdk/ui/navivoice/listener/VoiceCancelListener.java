/*
 * showPublishDialog calls onPublish with a category's position plus one, and onCancelPublish for a
 * published package.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

/**
 * 发布弹窗：发布到分类或撤销发布
 */
public interface VoiceCancelListener {
    void onPublish(String taskId, int type);

    void onCancelPublish(VoiceItemDataBean dataBean);
}
