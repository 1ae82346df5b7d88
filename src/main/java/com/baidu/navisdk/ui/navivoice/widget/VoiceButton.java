/*
 * The looks a voice pack download button can take, each set by one call, from showing the size
 * through waiting, downloading and paused to downloaded or deleted.
 */
package com.baidu.navisdk.ui.navivoice.widget;

/**
 * 语音包下载按钮的各个样子
 */
public interface VoiceButton {
    void showSize(String size);

    void showWaiting(int progress);

    void showDownloading(int progress);

    void showDownloaded();

    void showPaused();

    void showDeleted();
}
