/*
 * Page contract for one user group's voice list, which pages through load more. Here refreshList
 * rebuilds item states from the download records instead of reloading the list, and the page
 * reports itself as not a my-voice page.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;

import java.util.List;

/**
 * 用户语音分组列表页
 */
public interface VoiceUserCallback extends VoiceDataCallback {
    void appendDataBeans(List<VoiceItemDataBean> beans);

    void updateTaskProgress(String taskId, int status, int progress);

    void updateTaskStatus(int status, String url);

    void showLoadError();

    void showLoading();

    void showNoData();

    void notifyLoadMore();

    void updateStatus(int status);

    /**
     * setNeedLoadMore, isLoadingMore, updateStatus and getStatus together hold the load-more state
     * shared by the page and the presenter.
     */
    void setNeedLoadMore(boolean needLoadMore);

    String getUserTypeId();

    /** 按下载记录刷新列表各项状态 */
    void updateDataBeans();

    boolean isLoadingMore();

    VoiceRecordBean getUserTypeBean();

    /** 加载更多的状态 */
    int getStatus();

    @Override
    default void refreshList() {
        updateDataBeans();
    }

    @Override
    default void updateDownloadState(String taskId, int status, int progress) {
        updateTaskProgress(taskId, status, progress);
    }

    @Override
    default void updateAuditionState(int status, String url) {
        updateTaskStatus(status, url);
    }

    @Override
    default boolean isMyVoicePage() {
        return false;
    }
}
