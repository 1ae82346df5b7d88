/*
 * Contract the voice pages use to drive the voice module: switching, downloading, deleting,
 * sharing, status queries and listener registration. The abstract methods do the work. The default
 * methods at the end are alternate names that forward to them, so an implementer writes each
 * operation once and callers may use either name. The one exception is getVoiceInfo, which
 * bypasses the implementer and reads local package details from VoiceControlManager.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.framework.interfaces.voice.VoiceChangeListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceDataListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceTaskListener;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.List;

/**
 * 语音页对语音模块的操作：切换、下载、删除、分享和状态查询
 */
public interface VoiceAction {
    boolean switchVoice(String taskId);

    boolean downloadVoice(String taskId);

    boolean startVoiceDownload(String taskId, String source);

    /**
     * Reports whether the given package is being downloaded.
     */
    boolean isVoiceDownloading(String taskId);

    void cancelVoiceDownload(String taskId);

    void pauseDownload(String taskId);

    void deleteVoice(String taskId);

    VoiceDownloadBean getDownloadProgress(String taskId);

    List<String> getDownloadingTaskIds();

    /** 排队等待下载的语音包 */
    List<String> getWaitingList();

    List<VoiceItemDataBean> getVoiceItemList();

    boolean isVoiceDownloaded(String taskId);

    VoiceItemDataBean getDefaultVoiceItem();

    /**
     * Turns automatic updates of downloaded voice packages on or off.
     */
    void setAutoUpdate(boolean isUpdate);

    void showAutoUpdateDialog(boolean show);

    VoiceInfo requestVoiceInfo(String taskId);

    void clearSharedVoiceTask();

    void addVoiceChangeListener(VoiceChangeListener listener);

    void removeVoiceChangeListener(VoiceChangeListener listener);

    void addTaskListener(VoiceTaskListener listener);

    void removeTaskListener(VoiceTaskListener listener);

    void addVoiceListener(VoiceListener listener);

    void removeVoiceListener(VoiceListener listener);

    /** 服务端删除录音后回调，data 为被删除的语音包 id */
    void onRecordDeleted(String data);

    void recordVoiceStatArg(String arg);

    void recordVoiceStat(String arg, String source);

    /** 统计用的页面来源 */
    void setPageSource(String source);

    void setParam(String key, String value);

    void dispatchStatusRefresh();

    void addStatusListener(VoiceDataListener listener);

    void removeStatusListener(VoiceDataListener listener);

    /**
     * Same as startVoiceDownload; the source is a tag that the callers shown pass as "openapi" or
     * "navi".
     */
    default boolean startDownload(String taskId, String source) {
        return startVoiceDownload(taskId, source);
    }

    default VoiceDownloadBean getDownloadBean(String taskId) {
        return getDownloadProgress(taskId);
    }

    default boolean applyVoice(String taskId) {
        return switchVoice(taskId);
    }

    /**
     * getNormalVoice and getHeadItem both return the default voice item.
     */
    default VoiceItemDataBean getNormalVoice() {
        return getDefaultVoiceItem();
    }

    default VoiceItemDataBean getHeadItem() {
        return getDefaultVoiceItem();
    }

    default List<VoiceItemDataBean> getVoiceList() {
        return getVoiceItemList();
    }

    default boolean containsVoice(String taskId) {
        return isVoiceDownloaded(taskId);
    }

    /**
     * Reads only the locally stored details, with no server request, unlike requestVoiceInfo;
     * returns null when the package has no local details.
     */
    default VoiceInfo getVoiceInfo(String taskId) {
        return VoiceControlManager.getInstance().getLocalVoiceInfo(taskId);
    }

    default void refresh() {
        dispatchStatusRefresh();
    }

    /** 页面释放：丢弃尚未完成的分享 */
    default void release() {
        clearSharedVoiceTask();
    }
}
