/*
 * Page operations shared by the voice square and the user voice pages: list refresh, download and
 * audition updates, toasts, the wait indicator, dialogs, and whether the page is the recommend
 * entry.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import android.app.Activity;
import android.app.Dialog;

/**
 * 语音广场、用户语音页共有的页面操作
 */
public interface VoicePageView {
    Activity getHostActivity();

    void refreshVoiceList();

    void onDownloadProgress(String taskId, int status, int progress);

    void onAuditionStatusChanged(int status, String playUrl);

    void showToast(String tip);

    void showWaitingLoading(String tip);

    void dismissWaitingLoading();

    boolean showDialog2(Dialog dialog);

    void showDeleteDialog(String taskId, int from);

    boolean isRecommendPage();
}
