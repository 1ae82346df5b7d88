/*
 * Page contract for the downloaded-voices list. It routes the generic download and audition
 * updates to its own progress and target methods, and it always reports itself as a my-voice page.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

/**
 * 已下载列表页
 */
public interface VoiceDownloadCallback extends VoiceDataCallback {
    void updateTaskProgress(String taskId, int status, int progress);

    void setDownloadTarget(int status, String url);

    /** 语音包名 */
    String getTaskTitle(String taskId);

    @Override
    default void updateDownloadState(String taskId, int status, int progress) {
        updateTaskProgress(taskId, status, progress);
    }

    @Override
    default void updateAuditionState(int status, String url) {
        setDownloadTarget(status, url);
    }

    @Override
    default boolean isMyVoicePage() {
        return true;
    }

    /** 本地语音包详情中的试听地址 */
    default String getAuditionUrl(String taskId) {
        // Returns null when the package has no local details; otherwise returns the listen URL
        // from those details.
        VoiceInfo info = VoiceControlManager.getInstance().getLocalVoiceInfo(taskId);
        return info == null ? null : info.listenUrl;
    }
}
