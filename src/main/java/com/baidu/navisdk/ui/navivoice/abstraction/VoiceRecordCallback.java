/*
 * Page contract for the recorded-voices list. The generic list, download and audition calls of
 * VoiceDataCallback are routed to record-specific methods, and the extra default methods are alias
 * names. The page also shows login and empty states, publish status changes and removed records.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;

import java.util.List;

/**
 * 已录制列表页
 */
public interface VoiceRecordCallback extends VoiceDataCallback {
    void updateRecordProgress(String taskId, int status, int progress);

    void updateRecordStatus(int status, String url);

    void refreshRecords();

    void setRecordList(List<VoiceItemDataBean> itemDataBeans);

    void updatePublishStatus(String taskId, int publishStatus, boolean isVoiceDelete);

    /** 0 未登录 1 无录音 2 列表 */
    void updateViewState(int state);

    void removeRecord(String taskId);

    void showLoadError();

    void showLoadingState();

    void showLoadedState();

    @Override
    default void updateDownloadState(String taskId, int status, int progress) {
        updateRecordProgress(taskId, status, progress);
    }

    @Override
    default void updateAuditionState(int status, String url) {
        updateRecordStatus(status, url);
    }

    @Override
    default void refreshList() {
        refreshRecords();
    }

    @Override
    default boolean isMyVoicePage() {
        return true;
    }

    default void showRecordList(List<VoiceItemDataBean> list) {
        setRecordList(list);
    }

    /**
     * The state uses the same codes as updateViewState: 0 not logged in, 1 no recordings, 2 the
     * list.
     */
    default void showEmptyView(int state) {
        updateViewState(state);
    }

    /**
     * showLoading and hideLoading switch the page's loading and loaded states; showProgress and
     * hideProgress use the separate wait indicator instead.
     */
    default void showLoading() {
        showLoadingState();
    }

    default void hideLoading() {
        showLoadedState();
    }

    default void showLoadFailed() {
        showLoadError();
    }

    default void showProgress(String tip) {
        showWaitingLoading(tip);
    }

    default void hideProgress() {
        dismissWaitingLoading();
    }
}
