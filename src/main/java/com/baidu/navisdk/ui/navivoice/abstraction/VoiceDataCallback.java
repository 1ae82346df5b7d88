/*
 * Interface that the voice list pages (downloaded, recorded and user voices) offer their
 * presenter. Through it the presenter reaches the activity and the VoiceAction, shows toasts,
 * loading indicators and dialogs, and pushes list and download updates back to the page.
 * Subinterfaces route the generic update methods to their own methods, and the defaults here are
 * alias names for the abstract methods.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.navisdk.ui.navivoice.utils.VoiceDialogFactory;
import com.baidu.navisdk.ui.widget.BNBaseDialog;

/**
 * 语音列表页（下载、录制、用户语音）给 presenter 的接口
 */
public interface VoiceDataCallback {
    Activity getActivity();

    Activity getHostActivity();

    VoiceAction getVoiceAction();

    void showToast(String tip);

    void refreshList();

    void updateDownloadState(String taskId, int status, int progress);

    void updateAuditionState(int status, String url);

    void showWaitingLoading(String tip);

    void dismissWaitingLoading();

    boolean showDialog2(Dialog dialog);

    void showDeleteDialog(String taskId, int from);

    boolean isMyVoicePage();

    /** 列表是否处于编辑（多选）状态 */
    default boolean isEditMode() {
        return false;
    }

    default void showLoading(String tip) {
        showWaitingLoading(tip);
    }

    default void dismissLoading() {
        dismissWaitingLoading();
    }

    /** 使用中的语音变了，列表重新取状态 */
    default void notifyUsingVoiceChanged() {
        refreshList();
    }

    default void deleteVoice(String taskId, int from) {
        showDeleteDialog(taskId, from);
    }

    /** 非 wifi 下确认后才下载 */
    default void showWifiDialog(final String taskId) {
        // The dialog is built on getActivity, not getHostActivity. The download, tagged "navi",
        // starts only from the confirm listener, and this method does not check the network
        // itself.
        showDialog2(VoiceDialogFactory.createWifiDialog(getActivity(), new BNBaseDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                getVoiceAction().startDownload(taskId, "navi");
            }
        }, null));
    }
}
