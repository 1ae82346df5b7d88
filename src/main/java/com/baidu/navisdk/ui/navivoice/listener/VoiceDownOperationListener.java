/*
 * Lets one implementation serve both the download button and the operation dialog: the
 * DownloadListener methods get defaults that call the matching click methods.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

/**
 * 语音包操作弹窗中的各项操作；下载按钮的操作也落到这里
 */
public interface VoiceDownOperationListener extends DownloadListener {
    void clickDownload(String taskId);

    void clickPause(String taskId);

    void clickResume(String taskId);

    void clickSwitchVoice(String taskId);

    void clickDel(VoiceItemDataBean dataBean, boolean deleteAll);

    void clickShared(VoiceItemDataBean dataBean);

    void clickReport(VoiceItemDataBean dataBean);

    void clickPublish(VoiceItemDataBean dataBean, boolean isPublish);

    void clickVoicePage(VoiceItemDataBean dataBean);

    @Override
    default void onStartDownload(String taskId) {
        clickDownload(taskId);
    }

    @Override
    default void onPauseDownload(String taskId) {
        clickPause(taskId);
    }

    @Override
    default void onResumeDownload(String taskId) {
        clickResume(taskId);
    }

    /**
     * Retry has no click method of its own; it goes through clickDownload just like a first
     * download.
     */
    @Override
    default void onRetryDownload(String taskId) {
        clickDownload(taskId);
    }
}
