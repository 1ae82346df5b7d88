/*
 * User voice page contract: the presenter sets the user's groups and the selected voice, refreshes
 * all grids, and reports publish status changes and removed voices.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;

import java.util.List;

/**
 * 用户语音页：我的录音和各分组
 */
public interface VoiceUserView extends VoicePageView {
    void setUserGroups(List<VoiceRecordBean> results);

    void setSelectedVoice(VoiceItemDataBean selectedBean);

    void refreshAllGrids();

    void onPublishStatusChanged(String taskId, int publishStatus, boolean isRequested);

    void onVoiceRemoved(String taskId);
}
