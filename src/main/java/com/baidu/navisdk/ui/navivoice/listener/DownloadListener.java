/*
 * Four download-button actions, each keyed by the voice package's task id.
 */
package com.baidu.navisdk.ui.navivoice.listener;

/**
 * 下载按钮按当前状态发出的操作
 */
public interface DownloadListener {
    void onStartDownload(String taskId);

    void onPauseDownload(String taskId);

    void onResumeDownload(String taskId);

    void onRetryDownload(String taskId);
}
