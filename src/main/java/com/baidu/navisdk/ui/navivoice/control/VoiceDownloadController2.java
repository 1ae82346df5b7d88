/*
 * Builds the voice list shown on the download page and starts voice downloads. getData reverses
 * the data manager's list, filters out some entries, puts voices fetched by id and a head item on
 * top, then fills audition URLs and marks the voice in use. requestVoice fetches one voice from
 * the remote "voiceOnceInfo" URL. If it should download now, the voice is parked in pendingXdBean
 * and passed to downloadVoice; otherwise it joins openApiBeans and requestVoiceDownload is called.
 * The network callback writes openApiBeans and pendingXdBean, and getData and downloadVoice read
 * and change them.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.VoiceConstants;
import com.baidu.navisdk.ui.navivoice.VoiceDownloadManager;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceDownloadCallback;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.http.RemoteConfig;
import com.baidu.navisdk.util.http.center.RequestParam;
import com.baidu.navisdk.util.http.center.StringParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 语音下载列表的presenter
 */
public class VoiceDownloadController2 extends VoiceBaseNormalPresenter {

    /**
     * Built on the same data manager the base presenter exposes; downloadVoice uses it to either
     * start a download or ask for confirmation.
     */
    private VoiceDownloadManager downloadManager;
    private VoiceDownloadCallback view;
    /**
     * Voices fetched by id that getData prepends to the list. getData drops any entry already
     * present in the manager's list, so each voice shows once.
     */
    private List<VoiceItemDataBean> openApiBeans = new ArrayList<>();
    /**
     * A fetched voice waiting for its download to actually start. If downloadVoice takes the
     * confirmation branch it stays here until a later call starts a download.
     */
    private VoiceItemDataBean pendingXdBean;

    public VoiceDownloadController2(Context context, VoiceDownloadCallback view, VoiceAction voiceAction) {
        super(context, voiceAction, view);
        this.view = view;
        this.downloadManager = new VoiceDownloadManager(getVoiceDataManager());
    }

    public List<VoiceItemDataBean> getData() {
        List<VoiceItemDataBean> list = getVoiceDataManager().getVoiceList();

        //首先把列表倒序
        for (int i = 0; i < list.size() / 2; i++) {
            VoiceItemDataBean tempDataBean = list.get(i);
            list.set(i, list.get(list.size() - 1 - i));
            list.set(list.size() - 1 - i, tempDataBean);
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.printList("voice_page-VoiceDownloadsPresenter", "getData", "list before filter", list);
        }
        //如果在线语音没有开启，过滤掉4-开头的语音
        if (list != null && !CloudConfigManager.getInstance().getVoiceConfig().isOnlineVoiceValid()) {
            Iterator<VoiceItemDataBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                VoiceItemDataBean dataBean = iterator.next();
                if (dataBean != null && dataBean.getTaskId() != null && dataBean.getTaskId().startsWith("4-")) {
                    iterator.remove();
                }
            }

        }

        if (list != null) {
            //移除掉全局语音、默认语音和固定排除的语音
            Iterator<VoiceItemDataBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                VoiceItemDataBean dataBean = iterator.next();
                if (dataBean != null && (TextUtils.equals(dataBean.getTaskId(), BNSettingManager.getNewGlobalVoiceTaskId())
                        || TextUtils.equals(dataBean.getName(), VoiceConstants.DEFAULT_VOICE_NAME)
                        || TextUtils.equals(dataBean.getTaskId(), "2-207545")
                        || TextUtils.equals(dataBean.getTaskId(), "2-207499"))
                ) {
                    iterator.remove();
                }
            }

            //openapi过来的语音数据插入到语音列表的顶部
            for (Iterator<VoiceItemDataBean> iterator1 = openApiBeans.iterator(); iterator1.hasNext(); ) {
                VoiceItemDataBean dataBean = iterator1.next();
                addStatusListener(dataBean);
                //如果语音已经在列表中了，从openapi列表中移除掉这个语音
                if (dataBean != null && list.contains(dataBean)) {
                    iterator1.remove();
                }
            }
            // Inserted before the head item, so the head ends at index 0. For list [A, B] and
            // openapi [X], the result is [Head, X, A, B].
            list.addAll(0, openApiBeans);
            //在列表的最前面加入一项
            list.add(0, getVoiceDataManager().getHeadItem());
        }

        //判定使用中的语音的状态和的点击试听的Url问题
        String usingTakId = VoiceControlManager.getInstance().getUsingTaskId();
        // Falls back to "putonghua99" so the in-use match below still has an id to compare
        // against.
        if (usingTakId == null) {
            usingTakId = "putonghua99";
        }
        if (list != null) {
            for (VoiceItemDataBean dataBean : list) {
                // Every entry except "putonghua99" whose audition URL is empty gets a URL from the
                // view, looked up by its task id.
                if (!TextUtils.equals(dataBean.getTaskId(), "putonghua99")) {
                    if (TextUtils.isEmpty(dataBean.getAuditionInfo().getUrl())) {
                        String url = view.getAuditionUrl(dataBean.getTaskId());
                        dataBean.getAuditionInfo().setUrl(url);
                    }
                }
                //这个语音是当前使用的语音 则状态为已激活
                if (TextUtils.equals(usingTakId, dataBean.getTaskId())) {
                    dataBean.getDownloadStatus().setStatus(6);
                    dataBean.getDownloadStatus().setProgress(100);
                }

            }
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.printList("voice_page-VoiceDownloadsPresenter", "getData", "list after filter", list);
        }
        return list;
    }

    /**
     * 下载语音
     *
     * @param dataBean           VoiceItemDataBean
     * @param isConfirmDownlaod 是否已确认下载
     */
    public void downloadVoice(VoiceItemDataBean dataBean, boolean isConfirmDownlaod) {
        // Starts at once when the network check passes or the user already confirmed; otherwise
        // confirmDownload passes the task id, name and size so the download can be confirmed
        // first.
        if (NetworkUtils.isTypeNetworkAvailable(getContext(), 1) || isConfirmDownlaod) {
            //如果网络类型满足 或者 已确认下载
            if (pendingXdBean != null) {
                // Moves the parked voice into openApiBeans and refreshes the list before the
                // download starts, so the voice appears in the list while it downloads.
                openApiBeans.add(pendingXdBean);
                pendingXdBean = null;
                view.refreshList();
            }
            downloadManager.startDownload(dataBean.getTaskId(), dataBean.getName());
        } else {
            downloadManager.confirmDownload(dataBean.getTaskId(), dataBean.getName(), dataBean.getSize());
        }
    }

    /**
     * 请求语音
     *
     * @param taskId       语音包Id
     * @param isDownLoadns 是否立即下载语音
     */
    public void requestVoice(String taskId, final boolean isDownLoadns) {
        // Returns early for an empty id or the voice already in use. A voice the data manager
        // already holds is switched to directly, with no network request.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        if (TextUtils.equals(taskId, VoiceControlManager.getInstance().getUsingTaskId())) {
            view.showToast("该语音包正在使用中");
            return;
        }

        //如果一键切换本地包含了当前语音，则直接切换为该使用
        if (getVoiceDataManager().containsVoice(taskId)) {
            getVoiceDataManager().switchVoice(taskId);
            return;
        }

        List<RequestParam> params = new ArrayList<>();
        params.add(new StringParam("id", taskId));
        // Sends the id as the "id" parameter. A failed request and unusable data both lead to the
        // same toast.
        VoiceNetRequest.request(RemoteConfig.getInstance().getUrl("voiceOnceInfo"), new VoiceNetRequest.RequestListener2() {

                    @Override
                    public void onSuccess(String data) {
                        VoiceItemDataBean dataBean = VoiceItemDataBean.fromJson(data);
                        if (dataBean != null && dataBean.isValid()) {
                            if (isDownLoadns) {
                                // Passes false, so the network check in downloadVoice decides
                                // between starting now and asking for confirmation.
                                pendingXdBean = dataBean;
                                downloadVoice(dataBean, false);
                            } else {
                                openApiBeans.add(dataBean);
                                requestVoiceDownload(dataBean.getTaskId(), "openapi");
                            }
                            // Refreshes in both branches, because getData reads openApiBeans and
                            // the download state may have changed.
                            view.refreshList();
                        } else {
                            //数据异常
                            view.showToast("暂未找到您需要的语音包");
                        }
                    }

                    @Override
                    public void onFailure(String responseString) {
                        //网络异常/请求失败
                        view.showToast("暂未找到您需要的语音包");
                    }
                }, params
        );
    }


    /** 已下载列表（含使用中的默认语音和 openapi 来的语音） */
    public List<VoiceItemDataBean> getDownloadedList() {
        // Returns exactly what getData builds, including the head item and the openapi voices.
        return getData();
    }

    public void download(String taskId, boolean isDownloadNow) {
        requestVoice(taskId, isDownloadNow);
    }

    public void confirmDownload(VoiceItemDataBean dataBean, boolean isConfirmDownload) {
        downloadVoice(dataBean, isConfirmDownload);
    }

    /** openapi 来的语音按下载记录更新状态 */
    private void addStatusListener(VoiceItemDataBean dataBean) {
        // Delegates to the base presenter's applyDownloadState for this bean.
        applyDownloadState(dataBean);
    }
}
