/*
 * Presenter for a voice-package list page. It listens on the message center for task-state and
 * download-init events, turns each task status into view updates, and drives audition playback and
 * each row's download, pause, switch, delete, share, report and publish actions. init must run
 * first so that events reach it, and destroy undoes that work. currentPlayUrl is the shared
 * audition state: a click either resumes the same url or fetches it with a new VoiceDownloader,
 * and playback starts only if the url still matches when the fetch ends. applyDownloadState builds
 * a row's state from the stored download record, the waiting list and the voice in use.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.interfaces.voice.VoiceDataListener;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceActionHolder;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceDataCallback;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceCancelListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownOperationListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceReportListener;
import com.baidu.navisdk.ui.navivoice.model.RecordStore;
import com.baidu.navisdk.ui.navivoice.model.TaskState;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceButtonUtils;
import com.baidu.navisdk.ui.navivoice.utils.VoiceDownloader;
import com.baidu.navisdk.ui.navivoice.utils.VoiceFileUtils;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.ui.widget.BNMessageDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;
import com.baidu.navisdk.widget.media.MediaPlayerView;

import java.util.List;

/**
 * 通用语音界面P
 */

public class VoiceBaseNormalPresenter extends VoiceActionHolder {
    private static final String TAG = "voice_pageVoiceBaseNormalPresenter";
    /**
     * Page callback that receives all UI updates. Every status handler except the status-16 branch
     * checks it for null before using it.
     */
    private VoiceDataCallback view;

    // 是否已完成下载
    private boolean downloadFinished = false;

    /**
     * 音频播放器
     */
    private MediaPlayerView mediaPlayer;

    /**  当前待播放的语音文件地址*/
    private String currentPlayUrl;
    /**
     * 语音下载
     */
    private VoiceDownloader downloader;
    /** 当前点击的item数据*/
    private VoiceItemDataBean currentDataBean;
    /**
     * 下载controller
     */
    private VoiceDownloadController3 downloadController = new VoiceDownloadController3();

    /**
     * Stores the view only. No message listeners are registered here; init or registerListeners
     * does that.
     */
    public VoiceBaseNormalPresenter(Context context, VoiceAction voiceAction, VoiceDataCallback view) {
        super(context, voiceAction);
        this.view = view;
    }

    /**
     * 注册消息监听
     */
    public void registerListeners() {
        // Registration is keyed by event class, and each listener also checks the event type with
        // instanceof before casting.
        MessageCenter.getInstance().register(statusEventListener, TaskState.class);
        MessageCenter.getInstance().register(downloadEventListener, VoiceDownloadEvent.class);
    }

    /**
     * Any VoiceDownloadEvent dismisses the loading indicator. One whose success flag is false also
     * refreshes the list and shows the config-failure toast dialog.
     */
    private MessageCenter.MessageEventListener downloadEventListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event != null && event instanceof VoiceDownloadEvent) {
                VoiceDownloadEvent e = (VoiceDownloadEvent) event;
                view.dismissLoading();

                if (!e.success) {
                    // 初始化失败
                    showConfigError();
                }
            }
        }
    };

    /**
     * Forwards the TaskState fields unchanged, so message-center events and direct callers share
     * the one dispatch path below.
     */
    private MessageCenter.MessageEventListener statusEventListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event != null && event instanceof TaskState) {
                TaskState e = (TaskState) event;
                handleDownloadStatus(e.taskId, e.status, e.progress);
            }
        }
    };

    /**
     * Dispatches on the numeric task status. Statuses 1, 2, 3, 5 and 8 update one row through
     * view.updateDownloadState; for example, status 1 with progress 40 becomes
     * updateDownloadState(id, 1, 40). Statuses 0 and 4 refresh the whole list. The third argument
     * changes meaning by status: it is the pause cause for 2 and the error type for 3. Statuses
     * not listed are ignored.
     */
    public void handleDownloadStatus(String taskId, int status, int progress) {
        switch (status) {
            case 0:
                handleVoiceDownIdel(taskId);
                break;
            case 1:
                handleVoiceDownUpdate(taskId, progress);
                break;
            case 2:
                handleVoiceDownPause(taskId, progress);
                break;
            case 3:
                handleVoiceDownError(taskId, progress);
                break;
            case 4:
                handleVoiceDownFinish(taskId, progress);
                break;
            case 5:
                handleVoiceDownStart(taskId, progress);
                break;
            case 8:
                handleVoiceDownWaiting(taskId);
                break;
            case 6:
                // Status 6 reports a switch that applied and 7 one that did not; only 6 stops
                // audition playback. Both dismiss the loader shown by clickSwitchVoice.
                handleSwitchEvent(taskId, true);
                break;
            case 7:
                handleSwitchEvent(taskId, false);
                break;
            case 16:
                view.showLoading("切换中...");
                break;
            // Shows the load-failure toast and then refreshes the list so rows show the current
            // records.
            case 9:
                if (view != null) {
                    view.showToast(JarUtils.getResources().getString(R.string.nsdk_voice_listener_load_fail));
                    view.refreshList();
                }
                break;
        }
    }


    private void handleVoiceDownIdel(String taskId) {
        LogUtil.e(TAG, "handleVoiceDownIdel taskId :" + taskId);
        if (view != null) {
            view.refreshList();
        }
    }

    private void handleVoiceDownUpdate(String taskId, int progress) {
        LogUtil.e(TAG, "handleVoiceDownUpdate taskId :" + taskId + " progress :" + progress);
        if (view != null) {
            view.updateDownloadState(taskId, 1, progress);
        }
    }


    /**
     * 处理下载暂停
     *
     * @param taskId
     * @param pauseCause
     */
    private void handleVoiceDownPause(String taskId, int pauseCause) {
        LogUtil.e(TAG, "handleVoiceDownPause taskId :" + taskId + " pauseCause :" + pauseCause);

        if (view != null) {
            // Pause causes 261 and 262 share one toast and 263 has its own; any other cause shows
            // no toast but still updates the row.
            if (pauseCause == 262 || pauseCause == 261) {
                view.showToast(JarUtils.getResources().getString(R.string.nsdk_string_voice_downloading_not_wifi));
            }

            if (pauseCause == 263) {
                view.showToast(JarUtils.getResources().getString(R.string.nsdk_string_voice_downloading_failed));
            }

            // The progress shown is read from the stored download bean, because the event's value
            // here is the pause cause. The bean is dereferenced directly, so one is expected for
            // every paused task id.
            VoiceDownloadBean bean = getVoiceAction().getDownloadBean(taskId);

            // A task paused at progress 0 is reported as state 0, so it looks not started. At 35
            // it is reported as state 2 with 35, which keeps the partial bar.
            if (bean.getProgress() == 0) {
                view.updateDownloadState(taskId, 0, bean.getProgress());
            }else {
                view.updateDownloadState(taskId, 2, bean.getProgress());
            }

        }
    }

    /**
     * 处理下载错误
     *
     * @param taskId
     * @param errorType
     */
    private void handleVoiceDownError(String taskId, int errorType) {
        LogUtil.e(TAG, "handleVoiceDownError taskId :" + taskId + " errorType :" + errorType);
        if (view != null) {
            // The toast text is fixed, and the error type travels in the progress slot of
            // updateDownloadState.
            view.showToast("下载错误");
            view.updateDownloadState(taskId, 3, errorType);
        }
    }

    /**
     * 下载完成
     *
     * @param taskId
     * @param progress
     */
    private void handleVoiceDownFinish(String taskId, int progress) {
        LogUtil.e(TAG, "handleVoiceDownFinish taskId : " + taskId + " progress :" + progress);
        if (view != null) {
            view.refreshList();
        }

        // Set on any finish and never cleared in this class. It gates notifyUsingVoiceChanged in
        // handleSwitchEvent.
        downloadFinished = true;
    }

    /**
     * 下载开始
     *
     * @param taskId
     * @param progress
     */
    private void handleVoiceDownStart(String taskId, int progress) {
        LogUtil.e(TAG, "handleVoiceDownStart taskId :" + taskId + " startType :" + progress);
        if (view != null) {
            view.updateDownloadState(taskId, 5, progress);
        }
    }

    /**
     * 处理切换事件
     * @param taskId
     * @param isApply
     */
    public void handleSwitchEvent(String taskId, boolean isApply) {
        LogUtil.e(TAG, "handleSwitchEvent taskId= " + taskId + ", succeed= " + isApply);
        if (isApply) {
            // 成功，停止播放
            stopPlayback();
        }
        // The list is refreshed and the loader dismissed whether or not the switch applied.
        if (view != null) {
            view.refreshList();
            view.dismissLoading();
            // A switch notifies the using-voice change only after some download has finished while
            // this presenter was registered.
            if (downloadFinished) {
                view.notifyUsingVoiceChanged();
            }
        }
    }

    /**
     * 下载等待
     * @param taskId
     */
    private void handleVoiceDownWaiting(String taskId) {
        LogUtil.e(TAG, "handleVoiceDownWaiting taskId : " + taskId);
        if(view != null) {
            // Waiting is always reported as state 8, with the stored progress so a partly
            // downloaded task keeps its bar.
            VoiceDownloadBean bean = getVoiceAction().getDownloadBean(taskId);
            view.updateDownloadState(taskId, 8, bean.getProgress());
        }
    }


    /**
     * 配置下载状态信息
     *
     * @param dataBean
     */
    public void applyDownloadState(VoiceItemDataBean dataBean) {
        // Items without an id are left untouched.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getId())) {
            return;
        }

        VoiceDownloadBean bean = getVoiceAction().getDownloadBean(dataBean.getId());
        // Every later status and progress edit below goes through dataBean.getDownload(), the
        // record attached here.
        dataBean.setDownload(bean);

        List<String> waitingList = getVoiceAction().getWaitingList();
        // A waiting task with stored progress 0 is marked 8. One with progress above 0 keeps its
        // current status, so a waiting resume still shows as paused.
        for (String taskid : waitingList) {
            if (TextUtils.equals(taskid, dataBean.getId())) {
                // 等待中
                VoiceDownloadBean downloadBean = getVoiceAction().getDownloadBean(taskid);
                dataBean.getDownload().setStatus(downloadBean.getProgress() == 0 ? 8 : dataBean.getDownload().getStatus());
                dataBean.getDownload().setProgress(dataBean.getDownload().getProgress());
            }
        }

        // Runs last on purpose: the item in use ends with status 6 and progress 100, even if the
        // steps above marked it as waiting.
        String voiceId = VoiceControlManager.getInstance().getUsingVoiceId();
        if (voiceId == null) {
            // 为空时按普通话处理
            voiceId = "putonghua99";
        }
        // Compares ids with TextUtils.equals, so a null item id never matches.
        if (TextUtils.equals(voiceId, dataBean.getId())) {
            //使用中
            dataBean.getDownload().setStatus(6);
            dataBean.getDownload().setProgress(100);
        }


    }

    /**
     * 提示获取配置信息失败
     */
    private void showConfigError() {
        // Called only from downloadEventListener on a failed event. It refreshes first so the rows
        // redraw behind the toast dialog.
        view.refreshList();

        TipTool.onCreateToastDialog(getContext(), "获取配置信息失败");
    }

    /**
     * 初始化音频播放器
     */
    private void initMediaPlayer() {
        // Without a context the player stays null, and clickStart then returns early.
        if (getContext() != null) {
            mediaPlayer = new MediaPlayerView(getContext(), false, true);
            mediaPlayer.setOnPlayFinishListener(new MediaPlayerView.OnPlayFinishListener() {
                @Override
                public void onPlayFinished(String info) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "onCompletion, filePath= " +
                                info + ", mCurrentPlayVoiceUrl= " + currentPlayUrl);
                    }
                    // The finished file is mapped back to the url through
                    // VoiceFileUtils.isFileForUrl. currentPlayUrl is cleared only on a match, so a
                    // later click on that item downloads again instead of resuming. Audition state
                    // 0 is reported in every case.
                    if (currentPlayUrl != null &&
                            VoiceFileUtils.isFileForUrl(currentPlayUrl, info)) {
                        currentPlayUrl = null;
                    }
                    // 播放完成
                    view.updateAuditionState(0, null);
                }
            });
        }
    }

    /**
     * Downloads started from row buttons always carry the source "navi".
     */
    private void startDownload(String taskId) {
        requestVoiceDownload(taskId, "navi");
    }

    /**
     * 请求普通导航语音下载
     *
     * @param taskId
     */
    public void requestVoiceDownload(String taskId, String source) {

        // The network check comes first; with no network, nothing reaches the voice action.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            //当前没有网络
            view.showToast(JarUtils.getResources().getString(R.string.nsdk_voice_not_network));
            return;
        }

        // Task id "9999" and ids starting with "2-" need network type 1 and otherwise open the
        // wifi dialog. For example, "2-abc" on another network type gets the dialog, while "123"
        // downloads on any network.
        if (!"9999".equals(taskId) && !"2-".equals(taskId.substring(0, 2))) {
            // 其他语音直接下载
        } else if (!NetworkUtils.isNetworkType(getContext(), 1)) { // 网络类型不满足时提示
            view.showWifiDialog(taskId);
            return;
        }
        // Reached when the network allows it; the voice action runs the actual download and
        // reports progress as TaskState events.
        getVoiceAction().startDownload(taskId, source);
    }

    public void loadShareInfo(String voiceId) {
        // A loader appears only when getVoiceInfo returns null for the id; when info exists,
        // nothing is shown here.
        VoiceInfo voiceInfo = getVoiceAction().getVoiceInfo(voiceId);
        if(voiceInfo == null) {
            view.showLoading("正在获取分享信息...");
        }
    }

    /**
     * Hook called by resume before the voice action is refreshed.
     */
    public void onResume() {

    }

    /**
     * 停止播放
     */
    public void onStopPlayback() {
        stopPlayback();
    }

    /**
     * 释放
     */
    public void release() {
        // Releases the voice action first, then the player, the audition downloader and the
        // dialogs, and finally unregisters both message listeners.
        getVoiceAction().release();

        if(null != mediaPlayer){
            mediaPlayer.destroy();
            mediaPlayer = null;
        }

        if (downloader != null) {
            // Only the most recent downloader is detached, because clickStart replaces the field
            // on each new audition.
            downloader.removeListener(downloadStateListener);
            downloader = null;
        }

        if (downloadController != null) {
            // Any open operation, publish or report dialog is dismissed before the controller is
            // released.
            downloadController.dismissDialog();
            downloadController.release();
        }

        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(downloadEventListener);
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(statusEventListener);
    }

    public void refresh() {
        getVoiceAction().refresh();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // The player may not exist yet, since it is created only on the first audition click.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        currentPlayUrl = null;
        // currentPlayUrl is cleared before reporting, so the view receives state 0 with a null url
        // and no row stays marked as playing.
        view.updateAuditionState(0, currentPlayUrl);
    }

    /**
     * Delegates to the voice action, which owns the listener set.
     */
    public void addStatusListener(VoiceDataListener listener) {
        getVoiceAction().addStatusListener(listener);
    }

    /**
     * 移除状态监听
     *
     * @param listener
     */
    public void removeStatusListener(VoiceDataListener listener) {
        getVoiceAction().removeStatusListener(listener);
    }

    /**
     * Handles the audition button: clickStart creates the player on first use and plays or
     * resumes, and clickStop pauses.
     */
    public AuditionListener playListener = new AuditionListener() {
        @Override
        public void clickStart(VoiceItemDataBean dataBean) {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }

            // Initialization fails when there is no context; the click is then ignored.
            if (mediaPlayer == null) {
                //mediaplayer初始化失败
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "clickStart- initMediaPlayer初始化失败！");
                }
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                //当前没有网络
                view.showToast(JarUtils.getResources().getString(R.string.nsdk_voice_not_network));
                return;
            }

            String url = dataBean.getAudition().getUrl();

            // A different url while another is active stops the old audio before the new one is
            // fetched.
            if (!StringUtils.isEmpty(currentPlayUrl) && !url.equals(currentPlayUrl)) {
                //如果有正在播放的音频， 停止之
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "clickStart- 停止正在播放的试听文件！");
                }
                mediaPlayer.stop();
            }

            // The same url resumes with state 2 and no new download. Because clickStop leaves
            // currentPlayUrl set, pausing A and tapping A again takes this branch.
            if (!StringUtils.isEmpty(currentPlayUrl) && url.equals(currentPlayUrl)) {
                // 和正在播放的相同，在此处恢复
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "clickStart- 恢复试听！" +
                            "mCurrentPlayVoiceUrl= " + currentPlayUrl);
                }

                currentDataBean = dataBean;
                view.updateAuditionState(2, url);
                mediaPlayer.resume();
            } else {
                // 进行试听文件的查找和下载
                if (!StringUtils.isEmpty(url)) {
                    currentPlayUrl = url;

                    currentDataBean = dataBean;
                    // A new downloader is created per click, and downloadStateListener is its only
                    // callback.
                    downloader = new VoiceDownloader();
                    downloader.download(url, downloadStateListener);
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "clickStart- 开始下载试听文件！" +
                                "mCurrentPlayVoiceUrl= " + currentPlayUrl);
                    }
                }
            }
        }

        @Override
        public void clickStop(VoiceItemDataBean dataBean) {
            if (mediaPlayer != null) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "clickStop- 暂停试听！" +
                            "mCurrentPlayVoiceUrl= " + currentPlayUrl);
                }

                // Pausing keeps currentPlayUrl, so the next clickStart on the same url resumes.
                // State 3 is reported with that url.
                mediaPlayer.pause();
            }
            view.updateAuditionState(3, currentPlayUrl);
        }

    };

    // 处理下载
    public VoiceDownloader.DownloadStateListener downloadStateListener = new VoiceDownloader.DownloadStateListener() {
        @Override
        public void onStartDownload(String url) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "MediaDownload.DownloadState- " +
                        "onStartDownload， url= " + url);
            }
            // 下载开始
            view.updateAuditionState(1, url);
        }

        @Override
        public void onSucceed(String url, String filePath) {
            // Guards against late results: if the user tapped another item during the download,
            // currentPlayUrl differs and this file is not played.
            if (mediaPlayer != null && url.equals(currentPlayUrl)) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "MediaDownload.DownloadState- " +
                                    "onSucceed！开始播放");
                }
                view.updateAuditionState(2, url);
                mediaPlayer.play(filePath);
            } else {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "MediaDownload.DownloadState- " +
                                    "onSucceed！不是当前点击试听，抛弃播放");
                }
            }
        }

        @Override
        public void onFailed(String url, String msg) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "MediaDownload.DownloadState- " +
                        "onFailed， url= " + url);
            }
            //状态回复
            view.showToast(JarUtils.getResources().getString(R.string.nsdk_string_rg_voice_load_url_fail));
            view.updateAuditionState(0, url);
            currentPlayUrl = null;
        }
    };

    /**
     * Opens the controller's dialogs with the page activity. The operation dialog receives
     * operationListener, so its buttons come back to the handlers below.
     */
    public TipListener itemListener = new TipListener() {
        @Override
        public void showOperationTip(VoiceItemDataBean dataBean, int source) {
            if (downloadController != null) {
                downloadController.showOperationDialog(view.getActivity(), dataBean, operationListener, source);
            }
        }

        @Override
        public void showPublishTip(VoiceItemDataBean dataBean) {
            if (downloadController != null) {
                // The publish dialog receives the stored records and cancelListener, which sends
                // the publish request.
                downloadController.showPublishDialog(view.getActivity(), RecordStore.getRecords(), cancelListener, dataBean);
            }
        }

        @Override
        public void showReportTip(VoiceItemDataBean dataBean) {
            if (downloadController != null) {
                downloadController.showReportDialog(view.getActivity(), reportListener, dataBean);
            }
        }
    };

    /**
     * onPublish sends the publish request directly, while onCancelPublish first asks for
     * confirmation.
     */
    private VoiceCancelListener cancelListener = new VoiceCancelListener() {
        @Override
        public void onPublish(String taskId, int type) {
            VoiceNetRequest.publishVoice2(taskId, type);
        }

        @Override
        public void onCancelPublish(VoiceItemDataBean dataBean) {
            BNMessageDialog dialog = new BNMessageDialog(view.getActivity());
            // The message includes the item's download count. Only the second button sends the
            // cancel-publish request.
            dialog.setTitleText(null)
                    .setMessage("您的语音包已被" + dataBean.getDownloadNum() + "人下载，确认撤销打榜功能吗?")
                    .setFirstBtnText("取消")
                    .setSecondBtnText("确认")
                    .setOnSecondBtnClickListener(new BNBaseDialog.OnNaviClickListener() {
                        @Override
                        public void onClick() {
                            VoiceNetRequest.cancelPublishVoice(dataBean.getId());
                        }
                    })
                    .setOnFirstBtnClickListener(new BNBaseDialog.OnNaviClickListener() {
                        @Override
                        public void onClick() {
                            UserOpStatistic.getInstance().addOp("3.12.2.4.5", dataBean.getId(), "2", "");
                        }
                    })
                    .setOnFirstBtnClickListener(null);
            // Shown without any network check, unlike share.
            dialog.show();
        }
    };

    private VoiceReportListener reportListener = new VoiceReportListener() {
        @Override
        public void onReport(VoiceItemDataBean dataBean, String content) {
            // The loader is shown before the request. Both callbacks record the same statistic
            // code, with "1" for success and "2" for failure, then toast and dismiss.
            view.showLoading("举报中");
            VoiceNetRequest.reportVoice(dataBean, content, new VoiceNetRequest.RequestListener2() {
                @Override
                public void onSuccess(String result) {
                    UserOpStatistic.getInstance().addOp("3.12.3.5", dataBean.getId(), "1", "");
                    view.showToast("举报成功");
                    view.dismissLoading();
                }

                @Override
                public void onFailure(String result) {
                    UserOpStatistic.getInstance().addOp("3.12.3.5", dataBean.getId(), "2", "");
                    view.showToast("举报失败");
                    view.dismissLoading();
                }
            });
        }
    };

    /**
     * Row button handlers. clickDownload and clickResume both go through startDownload, so they
     * apply the same network and id checks. Statistics use "3" on the my-voice page and "1"
     * elsewhere.
     */
    public VoiceDownOperationListener operationListener = new VoiceDownOperationListener() {
        @Override
        public void clickDownload(String taskId) {
            LogUtil.e(TAG, "clickDownload() : taskId =  " + taskId);
            UserOpStatistic.getInstance().addOp("3.12.1.3", view.isMyVoicePage() ? "3" : "1", "1", null);
            startDownload(taskId);
        }

        @Override
        public void clickPause(String taskId) {
            LogUtil.e(TAG, "clickPause() : taskId =  " + taskId);
            // Pausing goes straight to the voice action with no network check; the resulting
            // status comes back as status 2.
            getVoiceAction().pauseDownload(taskId);
        }

        @Override
        public void clickResume(String taskId) {
            LogUtil.e(TAG, "clickResume() : taskId =  " + taskId);
            startDownload(taskId);
        }

        @Override
        public void clickSwitchVoice(String taskId) {
            LogUtil.e(TAG, "clickSwitchVoice() : taskId =  " + taskId);
            UserOpStatistic.getInstance().addOp("3.12.1.3", view.isMyVoicePage() ? "3" : "1", "2", null);
            // The loader shown here is dismissed by handleSwitchEvent when status 6 or 7 arrives.
            view.showLoading("切换中...");
            getVoiceAction().switchVoice(taskId);
        }

        @Override
        public void clickDel(VoiceItemDataBean dataBean, boolean deleteAll) {
            LogUtil.e(TAG, "clickDel() : taskId =  " + dataBean.getId());
            // Deletion is delegated to the view, with page code 3 for the my-voice page and 1
            // otherwise.
            view.deleteVoice(dataBean.getId(), view.isMyVoicePage() ? 3 : 1);
        }

        @Override
        public void clickShared(VoiceItemDataBean dataBean) {
            LogUtil.e(TAG, "clickShared()");
            UserOpStatistic.getInstance().addOp("3.12.1.3", view.isMyVoicePage() ? "3" : "1", "4", null);
            // The first statistic is recorded before the network check, so a share click is
            // counted even when offline.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                //当前没有网络
                view.showToast(JarUtils.getResources().getString(R.string.nsdk_voice_not_network));
                return;
            }
            String voiceSource = VoiceButtonUtils.getStatParam(dataBean);
            UserOpStatistic.getInstance().addOp("3.12.3.3",
                    voiceSource,
                    dataBean.getId(),
                    dataBean.getTypeName());
            loadShareInfo(dataBean.getId());
        }

        @Override
        public void clickReport(VoiceItemDataBean dataBean) {
            UserOpStatistic.getInstance().addOp("3.12.3.4", dataBean.getId(), "", "");
            // Reporting chains through itemListener to the report dialog, whose confirmation calls
            // reportListener.onReport.
            itemListener.showReportTip(dataBean);
        }

        @Override
        public void clickPublish(VoiceItemDataBean dataBean, boolean isPublish) {
            LogUtil.e(TAG, "clickPublish");

            // Publishing opens the publish dialog; unpublishing goes straight to the confirmation
            // dialog.
            if (isPublish) {
                itemListener.showPublishTip(dataBean);
            } else {
                cancelListener.onCancelPublish(dataBean);
            }
        }

        @Override
        public void clickVoicePage(VoiceItemDataBean dataBean) {
            UserOpStatistic.getInstance().addOp("3.12.2.4.6", dataBean.getId(), "", "");
            Bundle bundle = new Bundle();
            bundle.putString("voice_id", dataBean.getId());
            bundle.putString("voice_name", dataBean.getName());
            bundle.putString("voice_image_url", dataBean.getImageUrl());
            // The page opens with the item's id, name and image url in the bundle.
            BNMapProxy.openPage(22, bundle);
        }
    };

    /**
     * Item whose audition was last started or resumed; it is not cleared when playback stops.
     */
    public VoiceItemDataBean getCurrentDataBean() {
        return currentDataBean;
    }

    /** 列表适配器的三个监听：下载按钮、试听按钮、标题区域 */
    public DownloadListener clickListener = operationListener;
    /**
     * These aliases must stay below playListener, itemListener and operationListener: field
     * initializers run in declaration order, so above them they would read null.
     */
    public AuditionListener auditionListener = playListener;
    public TipListener downloadListener = itemListener;

    /**
     * Same object as getVoiceAction; subclasses can use either one.
     */
    protected VoiceAction getVoiceDataManager() {
        return getVoiceAction();
    }

    public void init() {
        // Must be called before TaskState or VoiceDownloadEvent messages can reach this presenter.
        registerListeners();
    }

    public void destroy() {
        // After this call the presenter receives no message-center events, and its player and
        // downloader are cleared.
        release();
    }

    public void resume() {
        onResume();
        // The voice action is refreshed on every resume, so rows pick up changes made while the
        // page was hidden.
        refresh();
    }

    public void pause() {
        // pause and onPause both stop audition playback and clear currentPlayUrl.
        onStopPlayback();
    }

    public void onPause() {
        onStopPlayback();
    }

    /** 按下载记录和使用中的语音刷新该项状态 */
    public void updateVoiceState(VoiceItemDataBean dataBean) {
        // Same as applyDownloadState: stored record, then waiting list, then the voice in use.
        applyDownloadState(dataBean);
    }

    /** 正在试听的语音显示为播放中，其余为未试听 */
    public void resetAuditionState(VoiceItemDataBean dataBean) {
        // A paused audition keeps currentPlayUrl, so its row is also shown with status 2.
        // getAudition must return non-null for every item passed in.
        boolean playing = currentPlayUrl != null && currentPlayUrl.equals(dataBean.getAudition().getUrl());
        dataBean.setAuditionStatus(playing ? 2 : 0);
    }
}
