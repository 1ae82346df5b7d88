/*
 * Coordinates navigation voice packages: it downloads them, switches the active TTS voice, shares
 * them, shows a recommendation popup and applies cloud-configured default voices. Native messages
 * arrive through a registered looper handler and network changes through the message center. Both
 * are forwarded to a VoiceDownloadController, which keeps the per-task download state. A switch
 * request is written into the shared voiceSwitchData record and handed to the single
 * TTSFuncListener. onVoiceSwitchResult then reads that same record to save the choice, show a
 * toast and drain the queue of switches that arrived while the engine was busy.
 */
package com.baidu.navisdk.ui.navivoice;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.asr.sceneguide.event.AsrSceneEvent;
import com.baidu.navisdk.comapi.base.BaseMessageHandler;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.interfaces.voice.TTSFuncListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceChangeListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceDataListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceShareData;
import com.baidu.navisdk.framework.interfaces.voice.VoiceShareListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceStatusListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceTaskListener;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.CustomVoiceMessageBean;
import com.baidu.navisdk.framework.message.bean.NetworkChangeBean;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.performance.memory.MemoryOptimizeConfig;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.module.voice.VoiceSwitchData;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.control.VoiceDownloadController;
import com.baidu.navisdk.ui.navivoice.control.VoiceNewTagChecker;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceDownloadFinishTaskEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecommendModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.control.RGNotificationController;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.util.UiResourceUtils;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.ui.voice.model.VoiceZipUtil;
import com.baidu.navisdk.util.common.FileUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.StorageUtils;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.core.StatisticCore;
import com.baidu.navisdk.util.statistic.userop.UserOPController;
import com.baidu.navisdk.util.worker.CallbackTask;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskManagerFactory;
import com.baidu.navisdk.util.worker.loop.LoopMessageHandler;
import com.baidu.navisdk.vi.VIMessageDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VoiceAction. Download bookkeeping goes to downloadController, while switch state,
 * listeners and the recommendation model stay here. None of the methods are synchronized, and the
 * main-thread tasks posted below read the same fields.
 */
public final class VoiceManager implements VoiceAction {


    /**
     * The one mutable record reused by every switch. Each path overwrites only some of its fields.
     * onVoiceSwitchResult reads taskId and type from it, so it always describes the last switch
     * that was prepared.
     */
    private VoiceSwitchData voiceSwitchData = new VoiceSwitchData();

    /**
     * The TTS engine callback. It is the only route by which a switch reaches the engine.
     * hasGlobalVoice, checkCombineVoice, the memory checks and the sample-rate lookup also query
     * it.
     */
    private TTSFuncListener ttsFuncListener = null;
    /**
     * Receives the share data built in shareVoice. The call is skipped while this is null.
     */
    private VoiceShareListener shareListener = null;
    /**
     * Notified first in dispatchStatusRefresh, before the statusListeners list. It is skipped when
     * null.
     */
    private VoiceStatusListener statusDispatcher = null;

    /**
     * Listeners told when voice data changes. addStatusListener drops duplicates, and dispatch
     * iterates over a copy.
     */
    private List<VoiceDataListener> statusListeners = new ArrayList<>();

    /**
     * Receives switch start and switch result callbacks. addTaskListener rejects null and
     * duplicates.
     */
    private List<VoiceTaskListener> taskListeners = new ArrayList<>();

    /**
     * Set by requestVoiceInfo when the info is not yet available locally. While it is set, the
     * next voice-info result from the handler completes the share instead of reaching
     * downloadController.
     */
    private String sharedVoiceTaskId;
    /**
     * Statistics source used by recordVoiceStatArg. It is replaced by setPageSource or by setParam
     * with the key "voice_access".
     */
    private String defaultEnterSource = "navi";
    /**
     * Null when no config was parsed or the switch was off. showBusinessVoiceRecommend returns
     * early while it is null or invalid.
     */
    private VoiceRecommendModel voiceRecommend;

    // 当前是否为全局包切换，是：只展示“正在切换”，不展示“切换成功/失败”
    private boolean isGlobalSwitch;
    /**
     * True from the moment checkSwitchDefaultVoiceForMemory switches to the Chinese-only package
     * until resetDefaultVoiceForMemory runs. It stops a repeated memory switch and lets the reset
     * act only after such a switch.
     */
    private boolean isSwitchDefaultForMemory;
    // 切换语音io操作的任务id队列
    private Queue<String> waitingSwitchIds = new LinkedList<>();

    /**
     * Translates the native message ids listed in careAbout into downloadController calls.
     * Messages with any other id are ignored.
     */
    private BaseMessageHandler downloadHandler = new LoopMessageHandler("VoiceDownloadManager") {

        @Override
        public void onMessage(Message msg) {

            // Captured before dispatch, so finish and failure states are recorded against the task
            // that was current when the message arrived.
            String curId = downloadController.getCurrentTaskId();
            switch (msg.what) {
                case 4183:
                    LogUtil.e("voice_page-BNVoiceManager", "Voice NewTaskInfo arg1 = " + msg.arg1);
                    // An arg1 of 0 counts as success. Any other value is treated as failure.
                    handleVoiceInfoResult(msg.arg1 == 0);
                    break;
                case 4166:
                    int totalSize = msg.arg2;
                    LogUtil.e("voice_page-BNVoiceManager",
                            "down handleMessage start totalSize = " + totalSize);
                    // A negative total also fails hasEnoughSpace, so it surfaces as error 259
                    // instead of starting the download.
                    if (!hasEnoughSpace(totalSize)) {
                        downloadController.onDownloadError(259);
                    } else {
                        downloadController.onDownloadStart(totalSize);
                    }
                    break;
                case 4163:
                    int downloadsize = msg.arg2;
                    LogUtil.e("voice_page-BNVoiceManager",
                            "down handleMessage update downloadsize = " + downloadsize);
                    downloadController.onDownloadUpdate(downloadsize);
                    break;

                case 4165:
                    LogUtil.e("voice_page-BNVoiceManager", "down handleMessage finish ");
                    // The finish callback runs first, then the stored state for curId becomes 4.
                    downloadController.onDownloadFinish();
                    // 修改状态为下载完成
                    downloadController.updateTaskState(4, -1, -1, curId);
                    break;
                case 4164:
                    LogUtil.e("voice_page-BNVoiceManager", "down handleMessage failed ");
                    // 下载失败
                    downloadController.onDownloadError(263);
                    // 修改状态为下载失败
                    downloadController.updateTaskState(3, -1, -1, curId);
                    break;
                case 4167:
                    LogUtil.e("voice_page-BNVoiceManager", "down handleMessage md5error ");
                    // 下载错误
                    downloadController.onDownloadMd5Error(18);
                    // 修改状态为下载失败
                    downloadController.updateTaskState(3, -1, -1, curId);
                    break;
                case 4177:
                    // Only logged; no state changes for this message.
                    LogUtil.e("voice_page-BNVoiceManager", "Voice BuildTTS arg1 = " + msg.arg1);
                    break;
                default:
                    break;
            }
        }

        // Registers the ids that reach onMessage. 4176 and 4178 are observed but fall through to
        // the default branch and are ignored.
        @Override
        public void careAbout() {
            observe(4164);
            observe(4165);
            observe(4167);
            observe(4166);
            observe(4163);
            observe(4176);
            observe(4177);
            observe(4178);
            observe(4183);
        }
    };

    /**
     * Network type 0 only notifies the controller with 261. Type 1 notifies it with 262 and then
     * resumes downloads. Types 2 and 3, and any other value, change nothing.
     */
    private MessageCenter.MessageEventListener networkListener = new MessageCenter.MessageEventListener() {

        @Override
        public void onEvent(Object bean) {
            // Events of other classes are ignored.
            if (bean instanceof NetworkChangeBean) {
                NetworkChangeBean networkChangeBean = (NetworkChangeBean) bean;
                int type = networkChangeBean.networkType;
                LogUtil.e("voice_page", "NetworkChangeEvent-> " + type);
                if (type == 0) {
                    downloadController.onNetworkChanged(261);
                } else if (type == 2 || type == 3) {
                    // 类型 2、3 不处理
                } else if (type == 1) {
                    downloadController.onNetworkChanged(262);
                    downloadController.resumeDownload(262);
                }
            }
        }
    };
    /**
     * Field initializers run in textual order before the constructor body, so this controller
     * exists before the handler and listener are registered.
     */
    private VoiceDownloadController downloadController = new VoiceDownloadController(this);

    /**
     * From construction on, native download messages and network changes are delivered to this
     * instance.
     */
    public VoiceManager() {
        VIMessageDispatcher.registerHandler(downloadHandler);
        //注册网络change监听
        MessageCenter.getInstance().register(networkListener, NetworkChangeBean.class, new Class[0]);
    }

    /**
     * 解析语音tab页推荐的配置信息
     */
    public void parseRecommendConfig(JSONObject jsonObject) {
        // A null object leaves voiceRecommend unchanged. voiceRecommend is assigned only after
        // every key has been read, so a missing key throws JSONException and keeps the previous
        // model in place.
        if (jsonObject != null) {
            try {
                // Only an "open" value of exactly 1 parses the rest. Any other value clears the
                // model.
                boolean isOpen = jsonObject.getInt("open") == 1;
                if (isOpen) {//如果开关开启的话，才进行解析
                    String url = jsonObject.getString("url");
                    String icon = jsonObject.getString("icon");
                    String title = jsonObject.getString("title");
                    String subtitle = jsonObject.getString("subtitle");
                    String vid = jsonObject.getString("vid");
                    String name = jsonObject.getString("name");
                    int showSec = jsonObject.getInt("show_sec");
                    int threshold = jsonObject.getInt("threshold");
                    // Both lists are kept as raw comma-separated strings and split later in
                    // showBusinessVoiceRecommend.
                    String recommendDownloadList = jsonObject.getString("recommend_download_list");
                    String recommendUseList = jsonObject.getString("recommend_use_list");
                    voiceRecommend = new VoiceRecommendModel();
                    voiceRecommend.setUrl(url);
                    voiceRecommend.setIcon(icon);
                    voiceRecommend.setTitle(title);
                    voiceRecommend.setSubtitle(subtitle);
                    voiceRecommend.setVid(vid);
                    voiceRecommend.setName(name);
                    voiceRecommend.setShowSec(showSec);
                    voiceRecommend.setThreshold(threshold);
                    voiceRecommend.setRecommendDownloadList(recommendDownloadList);
                    voiceRecommend.setRecommendUseList(recommendUseList);
                } else {
                    voiceRecommend = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearSharedVoiceTask() {
        sharedVoiceTaskId = null;
    }

    /**
     * Replaces the single engine listener rather than adding another. Passing null makes every
     * later switch return false.
     */
    public void setTTSFuncListener(TTSFuncListener listener) {
        if (LogUtil.LOGGABLE)
            LogUtil.e("voice_page-BNVoiceManager", "setTTSFuncListener,listener:" + listener);
        ttsFuncListener = listener;
    }

    /**
     * 处理语音信息请求结果
     */
    private void handleVoiceInfoResult(boolean success) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager"
                    , "handleVoiceInfoResult-> success= " + success + ", mSharedVoiceTaskId= " + sharedVoiceTaskId + ", CurrentDownTaskId= " + downloadController.getCurrentTaskId());
        }
        if (!StringUtils.isEmpty(sharedVoiceTaskId)) {
            if (success) {
                VoiceInfo vi = VoiceControlManager.getInstance().getLocalVoiceInfo(sharedVoiceTaskId);
                if (vi != null) {
                    shareVoice(vi);
                } else {
                    // The native side reported success, but the info is still missing locally, so
                    // the share is reported as failed.
                    success = false;
                }
            }
            MessageCenter.getInstance().post(new VoiceDownloadEvent(success));
            sharedVoiceTaskId = null;
        } else {
            downloadController.onVoiceInfoResult(success);
        }
    }

    /**
     * Treats a StorageUtils result of 0 as enough space. For example, needSize -1 returns false
     * without querying storage.
     */
    private boolean hasEnoughSpace(int needSize) {
        if (needSize < 0) {
            return false;
        }
        return StorageUtils.checkAvailableSpace(needSize, true) == 0;
    }

    @Override
    public boolean switchVoice(String taskId) {
        LogUtil.e("voice_page-BNVoiceManager", "switchVoice taskId = " + taskId);
        isGlobalSwitch = false;
        return switchVoiceInternal(true, taskId, false);
    }

    /**
     * Always selects the Mandarin data, with switchGlobal set to isSwitchCustomVoice. It bypasses
     * the busy check and the waiting queue. Because isGlobalSwitch is set, the result for
     * "putonghua99" produces no toast.
     */
    public boolean switchGlobalVoice(boolean isSwitchCustomVoice,boolean isSync){
        LogUtil.e("voice_page-BNVoiceManager", "switchGlobalVoice switchGlobal = " + isSwitchCustomVoice+", isSync="+isSync);
        isGlobalSwitch = true;
        setNormalVoiceData2(isSwitchCustomVoice);
        return dispatchVoiceSwitch(isSync,this.voiceSwitchData);
    }
    
    /**
     * Steps, in order: record statistics, require the listener, respect the busy state and the
     * queue, notify start, then map the id to a type. "9999" becomes 1. A "2-" id other than
     * "2-204082", or any "4-" id, becomes 3 or 4. "2-204082" becomes 5. Any other id becomes 2. An
     * empty id or "putonghua99" becomes 0, or 4 when the personalised Mandarin package is present.
     */
    private boolean switchVoiceInternal(boolean isSwitchGlobalVoice, String taskId,
                                        boolean isSync) {
        LogUtil.e("voice_page-BNVoiceManager", "switchVoice taskId = " + taskId);
        // Logs the target together with the currently persisted id, before anything changes.
        UserOPController.getInstance().addOp("5.2", taskId, getCurrentVoiceTaskId(), null);
        recordVoiceStatArg("voice_usage");
        TTSFuncListener listener = ttsFuncListener;
        if (listener == null) {
            LogUtil.e("voice_page-BNVoiceManager", "switchVoice fail listener is null");
            return false;
        }
        // While the engine is busy, the id is queued once and false is returned.
        // onVoiceSwitchResult later retries from the queue.
        if (!listener.isCanSwitchVoice()) {
            LogUtil.e("voice_page-BNVoiceManager", "switchVoice fail can not switch, return ");
            //当前不能切换语音，语音正在切换中，将要切换的语音id添加到等待队列中
            if (!waitingSwitchIds.contains(taskId) && !(voiceSwitchData.taskId == taskId)) {
                LogUtil.e("voice_page-BNVoiceManager", "add to waitingList");
                waitingSwitchIds.add(taskId);
            }
            return false;
        }
        // Oldest request first. With queue [A] and a request for B, A is switched now and the
        // queue becomes [B]. If the request is A itself, A is polled and not re-added.
        if (!waitingSwitchIds.isEmpty()) {
            //当前语音正在切换中
            String firstTaskId = waitingSwitchIds.poll();
            LogUtil.e("voice_page-BNVoiceManager",
                    "switchVoice mWaitingSwitchIdList is not empty,add to List and poll the first to switch, first taskId is " + firstTaskId);
            if (!TextUtils.equals(firstTaskId, taskId)) {
                waitingSwitchIds.add(taskId);
            }
            taskId = firstTaskId;
        }
        // Listeners hear of the start before the path is resolved, so a missing path is still
        // followed by onSwitchResult through onVoiceSwitchResult(false).
        notifyTaskSwitching(taskId);

        // A null or empty id and "putonghua99" select the default Mandarin data. Every other id
        // must resolve to a local package path first.
        if (!StringUtils.isEmpty(taskId) && !TextUtils.equals(taskId, "putonghua99")) {
            String path = VoiceControlManager.getInstance().getVoicePath(taskId, true);
            VoiceSwitchData data = this.voiceSwitchData;
            data.path = path;
            data.taskId = taskId;
            // The id was already stored in data, so the failure result and its toast refer to this
            // id. The failure path also drains the waiting queue.
            if (StringUtils.isEmpty(path)) {
                onVoiceSwitchResult(false);
                return false;
            } else if ("9999".equals(taskId)) {
                LogUtil.e("voice_page-BNVoiceManager", "switchVoice maidou ");
                data.type = 1;
                return dispatchVoiceSwitch(isSync,data);
            } else if ("2-".equals(taskId.substring(0, 2)) && !"2-204082".equals(taskId)
                    || taskId.startsWith("4-")) {
                // 在 "普通话" 时下载新的个性化语音 id 也是 "2-207545"，需要走如下逻辑
                voiceSwitchData.customPath = VoiceControlManager.getInstance().getVoicePath(taskId, false);

                // Without a custom file, only "2-159740" may still become a combined package.
                if (!TextUtils.isEmpty(voiceSwitchData.customPath)
                        || "2-159740".equals(voiceSwitchData.taskId)) {
                    // 判断当前云端是否支持套餐包
                    String mixIds = CloudConfigManager.getInstance().voiceConfig.mixIds;
                    // contains is a substring test on the cloud string. Type 4 is chosen only when
                    // mixIds includes this id; a null mixIds gives type 3.
                    if (mixIds == null || !mixIds.contains(taskId)) {
                        LogUtil.e("voice_page-BNVoiceManager",
                                "clound closed mixIds:" + mixIds);
                        voiceSwitchData.type = 3;
                    } else {
                        voiceSwitchData.type = 4;
                    }
                    //全量包而且是 TTS的情况,需要设置默认tts角色文件
                    if ("2-159740".equals(voiceSwitchData.taskId) && voiceSwitchData.customPath == null) {
                        // Fixed default role file for that package when it has no custom file.
                        voiceSwitchData.customPath = "/MapApp/voicedata/1-00001.dat.tmp";
                    }
                } else {
                    // No custom file, so it stays a plain full package.
                    voiceSwitchData.type = 3;
                }
                return dispatchVoiceSwitch(isSync,voiceSwitchData);
            } else if ("2-204082".equals(taskId)) {// 粤语包
                return switchYueChineseVoice(taskId,isSync);
            } else {
                // Any id that matched none of the prefixes above, for example one not starting
                // with "2-" or "4-", switches as type 2 using only its package path.
                data.type = 2;
                return dispatchVoiceSwitch(isSync,data);
            }
        } else {
            LogUtil.e("voice_page-BNVoiceManager", "switchVoice normal");
            // Mandarin path. isSwitchGlobalVoice is true for every call from switchVoice.
            setNormalVoiceData2(isSwitchGlobalVoice);
            return dispatchVoiceSwitch(isSync,this.voiceSwitchData);
        }
    }

    /**
     * 设置切换到普通话语音的数据
     */
    private void setNormalVoiceData2(boolean isSwitchGlobalVoice) {
        voiceSwitchData.type = 0;
        voiceSwitchData.taskId = "putonghua99";
        voiceSwitchData.switchGlobal = isSwitchGlobalVoice;
        voiceSwitchData.path = null;

        boolean isDownloadNewPuTongHuaPersonaliseVoice = VoiceControlManager.getInstance().isVoiceDownloaded("2-207545");
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager",
                    "setNormalVoiceData() --> isSwitchGlobalVoice = " + isSwitchGlobalVoice + " isDownloadNewPuTongHuaPersonaliseVoice = " + isDownloadNewPuTongHuaPersonaliseVoice);
        }
        if (isDownloadNewPuTongHuaPersonaliseVoice) {// 下载过新的普通话个性化语音
            voiceSwitchData.type = 4;
            voiceSwitchData.customPath = VoiceControlManager.getInstance().getVoicePath("2-207545", false);
        } else {
            voiceSwitchData.customPath = null;
        }
    }

    /**
     * Returns the engine's own boolean, or false when no listener is set. isSync chooses between
     * the synchronous and the ordinary engine call.
     */
    private boolean dispatchVoiceSwitch(boolean isSync,VoiceSwitchData data){
        TTSFuncListener listener = ttsFuncListener;
        boolean result = false;
        if (listener != null) {
            if(isSync){
                result = listener.onVoiceDataSwitchSync(data);
            }else{
                result = listener.onVoiceDataSwitch(data);
            }
        }
        return result;
    }

    /**
     * Calls each task listener by index on the live list.
     */
    private void notifyTaskSwitching(String taskId) {
        if (!taskListeners.isEmpty())
            for (int i = 0; i < taskListeners.size(); i++) {
                taskListeners.get(i).onSwitchStart(taskId);
            }
    }

    /**
     * Reports the id and outcome to each task listener, in registration order.
     */
    private void notifyVoiceSwitchResult(String taskId, boolean result) {
        if (!taskListeners.isEmpty())
            for (int i = 0; i < taskListeners.size(); i++) {
                taskListeners.get(i).onSwitchResult(taskId, result);
            }
    }

    /**
     * A null id selects plain Mandarin with a null taskId. Otherwise the Cantonese files must be
     * found. When prepareYueChineseVoice returns null, nothing is dispatched and false is
     * returned.
     */
    private boolean switchYueChineseVoice(String taskId,boolean isSync) {
        LogUtil.e("voice_page-BNVoiceManager", "switchYueChineseVoice taskId = " + taskId);
        // Records another operation entry, comparing with the stored task id rather than
        // getCurrentVoiceTaskId.
        UserOPController.getInstance().addOp("5.2", taskId, BNSettingManager.getVoiceTaskId(), null);
        if (taskId == null) {// 当前选择的是普通话语音
            LogUtil.e("voice_page-BNVoiceManager", "switchYueChineseVoice normal");
            voiceSwitchData.taskId = null;
            voiceSwitchData.type = 0;
            voiceSwitchData.path = null;
            voiceSwitchData.customPath = null;
            return dispatchVoiceSwitch(isSync,voiceSwitchData);
        }

        VoiceSwitchData data = prepareYueChineseVoice(taskId, voiceSwitchData);
        if (data != null) {
            return dispatchVoiceSwitch(isSync,voiceSwitchData);
        }
        return false;
    }

    /**
     * Requires the package path, its folder and a "tts_cant" subfolder to exist. It then scans
     * that subfolder for file names containing "text" or "speech". If several files match, the
     * last one listed wins. When none match, the path stays "" and type 5 is still set.
     */
    private VoiceSwitchData prepareYueChineseVoice(String taskId,
                                                   VoiceSwitchData voiceSwitchData) {
        String path = VoiceControlManager.getInstance().getVoicePath(taskId, true);
        if (StringUtils.isEmpty(path)) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "switchYueChineseVoice-> path = null!");
            }
            return null;
        }
        // Takes the folder part of the path. For example, "/a/b/pkg" gives "/a/b", and
        // "/a/b/tts_cant" is searched next.
        String voiceFolderPath = path.substring(0, path.lastIndexOf("/"));
        File voiceFolder = new File(voiceFolderPath);
        if (!voiceFolder.exists()) {// 粤语包文件夹不存在，说明没有下载成功
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "switchYueChineseVoice-> 粤语包文件夹不存在");
            }
            return null;
        }
        File yueChineseFolder = new File(voiceFolder, "tts_cant");// 粤语包语音数据文件夹
        if (!yueChineseFolder.exists()) {// 粤语包没下载成功文件夹不存在
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "switchYueChineseVoice-> 粤语包文件不存在");
            }
            return null;
        }
        String textPath = "";
        String speechPath = "";
        File[] files = yueChineseFolder.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file != null && file.exists()) {
                String fileName = file.getName();
                // "text" is checked first, so a name containing both words is taken as the text
                // file.
                if (fileName.contains("text")) {
                    textPath = file.getAbsolutePath();
                } else if (fileName.contains("speech")) {
                    speechPath = file.getAbsolutePath();
                }
            }
        }
        // Writes into the record passed in. Every caller shown here passes the shared
        // voiceSwitchData.
        voiceSwitchData.path = path;
        voiceSwitchData.textPath = textPath;
        voiceSwitchData.speechPath = speechPath;
        voiceSwitchData.taskId = taskId;
        voiceSwitchData.type = 5;
        return voiceSwitchData;
    }

    @Override
    public boolean downloadVoice(String taskId) {
        return startVoiceDownload(taskId,"navi");
    }

    /**
     * 开始下载语音包
     */
    @Override
    public boolean startVoiceDownload(String taskId,String source) {
        // The statistic is recorded even when the controller refuses to start.
        recordVoiceStat("voice_download", source);
        return downloadController.startDownload(taskId,source);
    }

    /**
     * 是否在下载中
     */
    @Override
    public boolean isVoiceDownloading(String taskId) {
        return downloadController.isDownloading(taskId);
    }

    /**
     * 取消下载语音包
     */
    @Override
    public void cancelVoiceDownload(String taskId) {
        // The operation is recorded before the controller cancels.
        UserOPController.getInstance().addOp("3.12.3.7", null, taskId, null);
        downloadController.cancelDownload(taskId);
    }

    /**
     * Completion (event 4) follows one of four routes. The cloud default does not auto-switch and
     * clears its marker. "2-204082" is unzipped first. "2-207545" only notifies. Any other id
     * notifies, switches and notifies again. For other events the event is forwarded, and an event
     * 2 on the cloud default also clears the marker.
     */
    public void handleVoiceDownEvent(String taskId, int curEvent, int arg1) {
        LogUtil.e("voice_page-BNVoiceManager",
                "handleVoiceDownEvent-> taskId: " + taskId + ", status: " + curEvent + ", progress: " + arg1);
        // The emptiness check matters because startsWith("") is true for every id and would drop
        // all events.
        if (taskId != null && (taskId.startsWith("3-") || taskId.startsWith("20-")
                || (!TextUtils.isEmpty(VoiceParams.TTS_FULL_DOSE_ID) && taskId.startsWith(VoiceParams.TTS_FULL_DOSE_ID)))) {
            return;
        }

        if (taskId != null) {
            if (curEvent == 4) {// 下载完成
                // 云端配置默认的套餐包，不自动切换
                if (taskId.equals(VoiceParams.cloudDefaultTaskId)) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager",
                                "handleVoiceDownEvent 云端配置默认的语音包不自动切换，下次启动app初始化的时候才切换");
                    }
                    // "INVALID" matches no real id, so later events and toast checks stop treating
                    // any id as the cloud default.
                    VoiceParams.cloudDefaultTaskId = "INVALID";
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 4, arg1));
                } else if ("2-204082".equals(taskId)) {//粤语包先解压
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager", "handleVoiceDownEvent 粤语包先解压");
                    }
                    // The unzip runs in the background, so the 16 event below is posted before it
                    // finishes. The switch happens only in the unzip callback.
                    handleYueChineseUnzip(taskId, curEvent, arg1);
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 4, arg1));
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 16, arg1));
                } else if ("2-207545".equals(taskId)) {// 普通话个性化语音包下载完成
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager", "handleVoiceDownEvent 普通话个性化语音包下载成功");
                    }
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 4, arg1));
                } else {
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 4, arg1));
                    // Event 4 goes out before the switch request and event 16 right after
                    // switchVoice returns, not after the switch result.
                    switchVoice(taskId);
                    MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, 16, arg1));
                }

            } else {
                // Event 2 on the cloud default's download clears the marker, so later results for
                // that id are handled like any other.
                if (curEvent == 2 && taskId.equals(VoiceParams.cloudDefaultTaskId)) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager",
                                "handleVoiceDownEvent 下载云端配置静默切换的语音包时如果发生中断");
                    }
                    VoiceParams.cloudDefaultTaskId = "INVALID";
                }
                MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, curEvent, arg1));
            }
        }
    }

    /**
     * A worker unzips the package. If unzipping fails, it deletes the package's folder, so
     * prepareYueChineseVoice later finds nothing. The callback then moves to the main thread to
     * show a toast or switch.
     */
    private void handleYueChineseUnzip(final String taskId, final int curEvent, final int progress) {
        LogUtil.e("voice_page-BNVoiceManager"
                , "handleYueChineseVoice taskId = " + taskId + ", curEvent = " + curEvent
                        + ", arg1 = " + progress);
        TaskManagerFactory.getTaskManager().submitCallbackTask(
                new CallbackTask("handleYueChineseVoice", null) {

                    @Override
                    protected Boolean execute() {
                        if ("2-204082".equals(taskId)) {// 准备粤语包
                            String path = VoiceControlManager.getInstance().getVoicePath(taskId, true);
                            boolean result = VoiceZipUtil.unzip(path);
                            LogUtil.e("BNWorkerCenter", "YueChineseTTs.unzip -> " + result + ", path = " + path);
                            if (!result && !StringUtils.isEmpty(path)) {
                                File file = new File(path);
                                File parentFile = file.getParentFile();
                                // The folder is deleted only when both the file and its parent
                                // exist. A delete error is only logged.
                                if (file.exists() && parentFile.exists()) {
                                    try {
                                        FileUtils.delp(parentFile.getAbsolutePath());
                                    } catch (IOException e) {
                                        LogUtil.e("BNWorkerCenter",
                                                "FileUtils.delp -> " + e.toString());
                                    }
                                }
                            }
                            return result;
                        }
                        return false;

                    }

                    @Override
                    public void callback(Object unzipResult) {
                        // execute returns a Boolean on every path, so this cast holds.
                        final Boolean result = (Boolean) unzipResult;
                        TaskManagerFactory.getTaskManager().submitMainThreadTask(
                                new MainThreadTask("handleYueChineseVoice-callback",
                                        result) {
                                    @Override
                                    protected String execute() {
                                        // The toast is skipped when no context is available.
                                        if (!result) {
                                            if (AppContext.getInstance().getContext() != null) {
                                                TipTool.onCreateToastDialog(AppContext.getInstance().getContext(),
                                                        "粤语包解压失败");
                                            }
                                        } else {
                                            VoiceManager.this.switchVoice(taskId);
                                        }
                                        return null;
                                    }
                                }, new DelayedTaskMessage(99, 0));
                    }
                }, new DelayedTaskMessage(99, 0));
    }

    /**
     * Reads taskId and type from the shared record, so it reports the last prepared switch. On
     * success it saves the type (plus the id for types 1 to 5) and tells the route guider. The
     * toast and the queue retry always run later on the main thread, even after a failure.
     */
    public void onVoiceSwitchResult(boolean success) {
        final String taskId = voiceSwitchData.taskId;
        notifyVoiceSwitchResult(taskId,success);
        final boolean result = success;
        if (success) {
            LogUtil.e("voice_page-BNVoiceManager",
                            "handleVoiceDataSwitchResult type:" + voiceSwitchData.type + " taskId = " + taskId);
            switch (voiceSwitchData.type) {
                case 0: {
                    // Type 0 keeps the stored task id. getCurrentVoiceTaskId still reports
                    // "putonghua99" for personality 0.
                    BNSettingManager.setVoicePersonality(0);
                }
                break;
                case 1:
                    BNSettingManager.setVoicePersonality(1);
                    BNSettingManager.setVoiceTaskId("9999");
                    break;
                case 2:
                    BNSettingManager.setVoicePersonality(2);
                    BNSettingManager.setVoiceTaskId(taskId);
                    break;
                case 3:
                    BNSettingManager.setVoicePersonality(3);
                    BNSettingManager.setVoiceTaskId(taskId);
                    break;
                case 4:
                    BNSettingManager.setVoicePersonality(4);
                    BNSettingManager.setVoiceTaskId(taskId);
                    break;
                case 5:
                    BNSettingManager.setVoicePersonality(5);
                    BNSettingManager.setVoiceTaskId(taskId);
                    break;
            }
            if (voiceSwitchData.type == 4) {
                // The route guider learns the new id and its sample rate.
                setSpecVoiceTaskIdWithSampleRate(taskId, voiceSwitchData);
            } else {
                setSpecVoiceTaskIdWithSampleRate(taskId, voiceSwitchData);
            }
        }
        TaskManagerFactory.getTaskManager().submitMainThreadTask(
                new MainThreadTask("handleVoiceDataSwitchResult-"+getClass().getSimpleName(), null) {
                    @Override
                    protected String execute() {
                        // shouldShowSwitchToast can also clear the cloud-default marker. Events 6
                        // and 7 are posted only when a toast is shown.
                        if (shouldShowSwitchToast(taskId)) {
                            MessageCenter.getInstance().post(new VoiceDownloadFinishTaskEvent(taskId, result ? 6 : 7, -1));
                            String showString = buildSwitchToast(result, taskId);
                            if (result) {
                                // On success, the current speech is stopped and the toast text is
                                // then spoken, after the route view is notified.
                                BNSettingManager.setAutoSwitchJinShaTTS(false);
                                TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), showString);
                                BNMapProxy.notifyVoiceSwitched();

                                //进行切换后的语音播报
                                TTSPlayerControl.stopVoiceTTSOutput();
                                TTSPlayerControl.playXDTTSText(showString, 1);
                                // 通知更多设置页刷新语音名称
                                LogUtil.e("voice_page-BNVoiceManager", "通知更多设置页刷新语音名称: BNEventCenter - post handleSwitchVoiceData() , CustomVoiceMessageBean");
                                MessageCenter.getInstance().post(new CustomVoiceMessageBean(0));
                                MessageCenter.getInstance().post(new AsrSceneEvent("asr_e_s_star_voice_switch"));
                            } else {
                                TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), showString);
                            }
                        }

                        // 语音包切换之后检查等待队列，继续切换
                        LogUtil.e("BNWorkerCenter", "execute()");
                        // peek keeps the id queued. switchVoice then polls it as the oldest
                        // waiting id, so it leaves the queue only once the engine accepts a
                        // switch. If the engine is still busy, the contains check stops a
                        // duplicate. This local taskId shadows the outer one.
                        if (!waitingSwitchIds.isEmpty()) {
                            String taskId = waitingSwitchIds.peek();
                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNWorkerCenter", "execute() switchWaitingVoice taskId is " + taskId);
                            }
                            VoiceManager.this.switchVoice(taskId);
                        }
                        return null;
                    }
                }, new DelayedTaskMessage(99, 0));
    }

    /**
     * No toast for a global switch to Mandarin, or when the id equals the cloud default (two nulls
     * also count). The second case consumes the marker. Example: with marker "2-1", a result for
     * "2-1" returns false and sets "INVALID", so the next switch to "2-1" shows a toast.
     */
    private boolean shouldShowSwitchToast(String taskId) {
        if (isGlobalSwitch && (TextUtils.isEmpty(taskId) || taskId.equals("putonghua99"))){
            LogUtil.e("voice_page-BNVoiceManager", "handleVoiceDataSwitchResult-> 中英包与纯中文包之间的切换，切换之后不需要有提示！");
            return false;
        } else if ((taskId == null && VoiceParams.cloudDefaultTaskId == null) || (!StringUtils.isEmpty(taskId) && taskId.equals(VoiceParams.cloudDefaultTaskId))) {
            LogUtil.e("voice_page-BNVoiceManager", "handleVoiceDataSwitchResult-> 云端控制替换默认语音包，切换之后不需要有提示！");
            VoiceParams.cloudDefaultTaskId = "INVALID";
            return false;
        }
        return true;
    }

    /**
     * Personality 0 maps to "putonghua99" and 1 to "9999". Any other value returns the stored id,
     * which may be null or empty.
     */
    public String getCurrentVoiceTaskId(){
        String taskId;
        int personality = BNSettingManager.getVoicePersonality();
        switch (personality) {
            case 0:
                taskId = "putonghua99";
                break;
            case 1:
                taskId = "9999";
                break;
            default:
                taskId = BNSettingManager.getVoiceTaskId();
                break;
        }
        return taskId;
    }

    /**
     * A null or empty id also counts as the default Mandarin voice.
     */
    public boolean isNormalVoice(){
        String taskId = getCurrentVoiceTaskId();
        return TextUtils.isEmpty(taskId) || taskId.equals("putonghua99");
    }

    /**
     * Decides Mandarin from the persisted settings, which onVoiceSwitchResult has already updated
     * on success. "4-" ids get a fixed custom label, and other ids use their local name. Without a
     * name, the result is null.
     */
    private String buildSwitchToast(boolean isSuccess, String taskId) {
        String desSuffix;
        if (isSuccess) {
            desSuffix = "，设置成功";
        } else {
            desSuffix = "，设置失败";
        }
        String switchDes = null;

        if (isNormalVoice()) {
            switchDes = "默认语音包" + desSuffix;
        } else {
            if (taskId != null && taskId.startsWith("4-")) {// 定制语音
                switchDes = "定制语音包" + desSuffix;
            } else {
                VoiceInfo realData = VoiceControlManager.getInstance().getLocalVoiceInfo(taskId);
                if (realData != null && !StringUtils.isEmpty(realData.name)) {
                    String voiceName = realData.name;
                    switchDes = voiceName + desSuffix;
                }
            }
        }
        return switchDes;
    }

    /**
     * "putonghua99" always reports 100 and status 4. While downloading, progress = downloaded *
     * 100 / total in double, then truncated: 512 of 2048 gives 25. Flag 1 means waiting (status
     * 1), otherwise status 2. A finished download gives 4 and 100. Other states keep the bean's
     * defaults.
     */
    @Override
    public VoiceDownloadBean getDownloadProgress(String taskId) {
        VoiceDownloadBean downloadBean = new VoiceDownloadBean();
        // 普通话视为已下载完成
        if (TextUtils.equals(taskId, "putonghua99")) {
            downloadBean.setProgress(100);
            downloadBean.setStatus(4);
            return downloadBean;
        }
        VoiceDataStatus status = downloadController.getVoiceDataStatus(taskId);
        int downLoadFlag = downloadController.getDownloadFlag(taskId);
        if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_DOWNING) {
            int totalSize = (int) status.unTotalSize;
            int downloadSize = (int) status.unDwonloadSize;
            // A zero total would make the double division infinite or NaN, so progress is left
            // unset.
            if (totalSize != 0) {
                int progress = (int) ((double) downloadSize / totalSize * 100);
                downloadBean.setProgress(progress);
            }
            if (downLoadFlag == 1) {
                // 等待下载中
                downloadBean.setStatus(1);
            } else {
                //否则为下载中状态
                downloadBean.setStatus(2);
            }
        } else if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_END) {
            // 下载完成
            downloadBean.setStatus(4);
            downloadBean.setProgress(100);
        }
        return downloadBean;
    }

    @Override
    public List<String> getDownloadingTaskIds() {
        return downloadController.getDownloadingTaskIds();
    }

    @Override
    public List<VoiceItemDataBean> getVoiceItemList() {
        return downloadController.getVoiceItemList();
    }

    /**
     * Asks the native layer directly. True only when the query succeeds and the status is the
     * finished state.
     */
    @Override
    public boolean isVoiceDownloaded(String taskId) {
        VoiceDataStatus status = new VoiceDataStatus();
        boolean isOk = JNIVoicePersonalityControl.sInstance.isTaskDowned(taskId, status);
        return isOk && status.status == VoiceDataStatus.VOICE_DATA_DOWN_END;
    }

    /**
     * Fixed entry for the built-in Mandarin voice, marked downloaded with status 4 and progress
     * 100, matching getDownloadProgress for "putonghua99".
     */
    @Override
    public VoiceItemDataBean getDefaultVoiceItem() {
        VoiceItemDataBean itemDataBean = new VoiceItemDataBean();
        itemDataBean.setName(JarUtils.getResources().getString(R.string.nsdk_string_voice_normal_new));
        itemDataBean.setId("putonghua99");
        itemDataBean.getAudition().setUrl("http://media.example/base/online/20190822171212/089.mp3");
        itemDataBean.setDescription("我是灵灵，很荣幸为您导航");
        itemDataBean.setSize(22544384);
        itemDataBean.getDownload().setStatus(4);
        itemDataBean.getDownload().setProgress(100);
        return itemDataBean;
    }

    @Override
    public void setAutoUpdate(boolean isUpdate) {
        // The preference is saved before the native layer is triggered.
        BNSettingManager.setIsVoiceAutoUpdate(isUpdate);
        JNIVoicePersonalityControl.sInstance.triggerUpdateVoiceData(isUpdate);
    }

    @Override
    public VoiceInfo requestVoiceInfo(String taskId) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager", "requestVoiceInfoAndShared-> taskId: " + taskId);
        }
        VoiceInfo voiceInfo = VoiceControlManager.getInstance().requestVoiceInfo(taskId);
        if (voiceInfo != null) {
            shareVoice(voiceInfo);
            sharedVoiceTaskId = null;
        } else {
            sharedVoiceTaskId = taskId;
        }
        return voiceInfo;
    }

    /**
     * The share statistic is recorded even when no data or no share listener is available.
     */
    private void shareVoice(VoiceInfo voiceInfo) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager",
                    "shareVoice-> voiceInfo: " + (voiceInfo == null ? "null" : voiceInfo.toString()));
        }
        recordVoiceStatArg("voice_share");
        ArrayList<VoiceShareData> datas = VoiceControlManager.getInstance().getShareData(voiceInfo);
        if (datas != null && shareListener != null) {
            shareListener.onShare(datas);
        }
    }

    @Override
    public void addVoiceChangeListener(VoiceChangeListener listener) {
        downloadController.addVoiceChangeListener(listener);
    }

    @Override
    public void removeVoiceChangeListener(VoiceChangeListener listener) {
        downloadController.removeVoiceChangeListener(listener);
    }

    @Override
    public void addTaskListener(VoiceTaskListener listener) {
        // Null and repeated listeners are ignored.
        if (listener != null) {
            if (!taskListeners.contains(listener)) {
                taskListeners.add(listener);
            }
        }
    }

    @Override
    public void removeTaskListener(VoiceTaskListener listener) {
        taskListeners.remove(listener);
    }


    /**
     * 展示语音开机推荐
     */
    public void showBusinessVoiceRecommend() {
        if (null == voiceRecommend || !voiceRecommend.isValid()) {//开关未开启
            LogUtil.e("voice_page", "showBusinessVoiceRecommend return false!" + "mVoiceRecommendModel=" + voiceRecommend);
            return;
        }
        //低优先级的消息是否允许安全展示
        if (!RGNotificationController.getInstance().allowOperableNotificationShow(104)) {
            LogUtil.e("voice_page", "showBusinessVoiceRecommend allowOperableNotificationShow return false!");
            return;
        }
        //路径规划是否完成
        if (!RouteGuideManager.getInstance().hasCalcRouteOk()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page", "showBusinessVoiceRecommend !BNavigator.getInstance().hasCalcRouteOk() return false!");
            }
            return;
        }
        //语音推荐弹窗是否有被点击过
        if (BNSettingManager.getHasVoiceRecommendClicked()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page", "showBusinessVoiceRecommend getHasVoiceRecommendClicked return false!");
            }
            return;
        }
        //避免在国外唤起
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        int routeType = 0;
        if (model != null) {
            routeType = model.getNaviType();
        }
        // Only route type 0 continues; any other navigation type stops here.
        if (routeType != 0) {//国内类型
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page", "showBusinessVoiceRecommend NE_Navi_Type_China return false!");
            }
            return;
        }
        //展示次数达到上限
        if (BNSettingManager.getVoiceRecommendNotificationShowCnt() >= voiceRecommend.getThreshold()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page", "showBusinessVoiceRecommend mVoiceShowTime return false!");
            }
            return;
        }

        //判断推荐的语音包是否已经下载，并且其他语音包都没有使用过
        List<String> list = new ArrayList<>();
        String recommendDownloadList = voiceRecommend.getRecommendDownloadList();
        if (!StringUtils.isEmpty(recommendDownloadList)) {
            String[] downloadList = recommendDownloadList.split(",");
            if (downloadList.length > 0) {
                list.addAll(Arrays.asList(downloadList));
            }
        }
        //将要推荐下载的语音包列表，增加配置的语音包
        if (!list.contains(voiceRecommend.getVid())) {
            list.add(voiceRecommend.getVid());
        }

        String taskId;
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            taskId = it.next();
            if (VoiceControlManager.getInstance().isVoiceDownloaded(taskId)) {//该语音包已经下载
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page", "showBusinessVoiceRecommend" + taskId + "已经下载, return false!");
                }
                return;
            }
        }

        // The same list is reused for the use list.
        list.clear();
        String recommendUseList = voiceRecommend.getRecommendUseList();
        if (!StringUtils.isEmpty(recommendUseList)) {
            String[] downloadList = recommendUseList.split(",");
            if (downloadList.length > 0) {
                list.addAll(Arrays.asList(downloadList));
            }
        }

        //使用的语音包不在语音使用的历史列表中
        String currentUsedTTSId = VoiceControlManager.getInstance().getCurrentUsedTaskId();  //获取当前正在使用的语音id
        // An empty current id or an empty use list skips this check.
        if (!StringUtils.isEmpty(currentUsedTTSId) && !list.isEmpty()) {
            for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                taskId = it.next();
                if (currentUsedTTSId.equals(taskId)) {//该语音包正在使用
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page", "showBusinessVoiceRecommend" + taskId + "正在使用, return false!");
                    }
                    return;
                }
            }
        }

        //展示弹窗
        int showTime = voiceRecommend.getShowSec();//弹窗自动消失时间
        String icon = voiceRecommend.getIcon();//icon
        String firstLineText = voiceRecommend.getTitle();//标题
        String secondLineText = voiceRecommend.getSubtitle();//副标题
        String voiceName = voiceRecommend.getName();//语音包名字
        String jumpUrlName = voiceRecommend.getVid();//resname
        // The vid is passed as the jump target together with the display texts and the
        // auto-dismiss seconds.
        RGNotificationController.getInstance().showVoiceRecommend(showTime, icon, firstLineText, secondLineText, jumpUrlName, voiceName);
        RGViewController.getInstance().reportVoiceRecommendShow();//上报弹窗被唤起

    }

    /**
     * 处理云端配置的默认语音包
     */
    public void handleCloudDefaultVoice(String voiceID) {
        if (!isNormalVoice()) {// 如果当前不是普通话不再自动切换语音包，直接return
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                        "handleCloudConfigDefaultVoice-> 当前使用的不是普通话！,return");
            }
            return;
        }

        String cloudDefaultTTSTaskId = BNSettingManager.getCloudDefaultTTSTaskId();
        // Repeating the same id keeps the flags, so a default that was already switched is not
        // switched again.
        if (!TextUtils.equals(voiceID, cloudDefaultTTSTaskId)) {// 导航过程中云端配置切换同一个 id，不重置标志
            BNSettingManager.setCloudDefaultTTSSwitched(false);
            BNSettingManager.setCloudDefaultTTSSwitchNotificationShow(false);
            BNSettingManager.setCloudDefaultTTSTaskId(voiceID);// 记录当前云端配置切换的 id
        }
        // 判断默认语音包是否已经切换过
        boolean cloudDefaultTTSSwitchNotificationShow = BNSettingManager.isCloudDefaultTTSSwitched();
        if (!cloudDefaultTTSSwitchNotificationShow) {// 默认语音包从没有切换过
            // Set before downloading or switching, so handleVoiceDownEvent and
            // shouldShowSwitchToast can recognise this id.
            VoiceParams.cloudDefaultTaskId = voiceID;
            boolean isDownloadSuccess = false;
            // An empty id needs no download. switchVoice with an empty id takes the Mandarin path.
            if (StringUtils.isEmpty(voiceID)) {// id 为空 直接切换默认语音包
                isDownloadSuccess = true;
            } else {
                // 从没有切换过，判断当前配置的tts包是否已经下载好
                isDownloadSuccess = isVoiceDownloaded(voiceID);
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                            "handleCloudConfigDefaultVoice-> isDownload= " + isDownloadSuccess);
                }
            }

            if (!isDownloadSuccess) { // 还没有下载好静默静默下载
                // The download starts only when the global package exists and Wi-Fi is connected.
                // Otherwise nothing happens until the next call.
                boolean hasGlobalVoice = hasGlobalVoice();
                if (!hasGlobalVoice) {// 英文包未下载好，不允许切换默认包
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                                "handleCloudConfigDefaultVoice-> 英文包未下载好之前不允许下载云端默认包! globeVoiceId= " + BNSettingManager.getNewGlobalVoiceTaskId());
                    }
                    return;
                }
                boolean isWifiNet = NetworkUtils.isWifiConnected(AppContext.getInstance().getContext());
                if (isWifiNet) {
                    //wifi网络自动静默下载
                    downloadController.startDownload(voiceID, "cloud");
                } else {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                                "handleCloudConfigDefaultVoice-> 当前是非wifi场景!");
                    }
                }
            } else {
                //下载好之后直接切换，但是如果 TTS 没有初始化成功就等到初始化成功之后再变
                if (!TTSPlayerControl.hasInitialized()) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                                "handleCloudConfigDefaultVoice-> TTS未初始化成功，不允许切换默认语音包!");
                    }
                    // Retried once on the main thread after 3000 ms. switchDefaultAfterTtsInit
                    // does not reschedule.
                    TaskManagerFactory.getTaskManager().submitNormalTaskDelay(
                            new MainThreadTask("hcdv", null) {
                                @Override
                                protected String execute() {
                                    switchDefaultAfterTtsInit(voiceID);
                                    return null;
                                }
                            }, new DelayedTaskMessage(99, 0), 3000);
                    return;
                }
                boolean switchSuccess = switchVoice(voiceID);
                // The flag reflects switchVoice returning true, meaning the engine accepted the
                // request, not the final switch result.
                if (switchSuccess) {
                    UserOPController.getInstance().addSimpleOp("3.12.1.8");//"语音包自动切换成功"
                    // 到这里才标记默认语音包已经切换成功
                    BNSettingManager.setCloudDefaultTTSSwitched(true);
                }
            }
        }
    }

    /**
     * 在刚开始 TTS 没有初始化成功时延迟再切换一次
     */
    private void switchDefaultAfterTtsInit(String cloudDefaultTTSTaskId) {
        if (TTSPlayerControl.hasInitialized()) {
            boolean switchSuccess = switchVoice(cloudDefaultTTSTaskId);
            if (switchSuccess) {
                UserOPController.getInstance().addSimpleOp("3.12.1.8");//"语音包自动切换成功"
                // 到这里才标记默认语音包已经切换成功
                BNSettingManager.setCloudDefaultTTSSwitched(true);
            }
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager-defaultVoice",
                        "handleCloudConfigDefaultVoice-> TTS未初始化成功，不允许切换默认语音包 + 3!");
            }
        }
    }

    /**
     * False when no engine listener is set.
     */
    private boolean hasGlobalVoice() {
        boolean hasGlobalVoice = false;
        if (ttsFuncListener != null) {
            hasGlobalVoice = ttsFuncListener.isGlobalVoiceExist();
        }
        return hasGlobalVoice;
    }

    /**
     * 当前不是普通话时，延迟展示语音包设置成功的提示
     */
    public void showSwitchCloudVoiceGuide2() {
        final String taskId = getCurrentVoiceTaskId();
        if (!isNormalVoice()) {
            VoiceInfo realData = VoiceControlManager.getInstance().getLocalVoiceInfo(taskId);
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager",
                        "showSwitchCloudVoiceGuide-> taskId= " + taskId + ", realData= " + (realData != null ? realData.toString() : "null"));
            }
            if (realData != null && !StringUtils.isEmpty(realData.name)) {
                final String voiceName = realData.name;
                final String titleText = voiceName + "设置成功";
                TaskManagerFactory.getTaskManager().submitMainThreadTaskDelay(
                        new MainThreadTask(getClass().getSimpleName(), null) {

                            @Override
                            protected String execute() {
                                LogUtil.e("voice_page", "showSwitchCloudVoiceGuide()->");

                                boolean result = RGViewController.getInstance().newNotification(113)
                                        .setPriority(100)
                                        .setIcon(UiResourceUtils.getDrawable(R.drawable.nsdk_asr_normal))
                                        .setTitle(titleText).show();
                                if (result) {
                                    BNSettingManager.setCloudDefaultTTSSwitchNotificationShow(true);
                                } else {
                                    LogUtil.e("voice_page", "showSwitchCloudVoiceGuide()->result = false!");
                                }
                                return null;
                            }
                        }, new DelayedTaskMessage(99, 0), 5000);
            }

        }
    }

    /**
     * 检查当前语音包是否需要加载套餐包数据
     */
    public void checkCombineVoice() {
        String curId = getCurrentVoiceTaskId();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager", "checkCombineVoice-> curId=" + curId);
        }
        if (isNormalVoice()) {// 普通话，不处理
            return;
        } else if (!"2-".equals(curId.substring(0, 2))) {// 不包含 2- 的语音，暂未适配
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "checkCombineVoice-> !BNVoiceParams.FULL_DOSE_TASK_ID");
            }
            return;
        }
        // 判断当前云端是否支持套餐包
        String mixIds = CloudConfigManager.getInstance().voiceConfig.mixIds;
        TTSFuncListener listener = ttsFuncListener;
        // contains is a substring test on the cloud string. A null mixIds takes the free branch.
        if (mixIds != null && mixIds.contains(curId)) {
            voiceSwitchData.taskId = curId;
            voiceSwitchData.customPath = VoiceControlManager.getInstance().getVoicePath(curId, false);
            //全量包而且是 TTS的情况,需要设置默认tts角色文件
            if (voiceSwitchData.customPath == null && "2-159740".equals(voiceSwitchData.taskId)) {
                voiceSwitchData.customPath = "/MapApp/voicedata/1-00001.dat.tmp";
            }

            // Without a custom file or a listener, nothing is loaded and the saved type stays
            // unchanged.
            if (voiceSwitchData.customPath != null && listener != null
                    && listener.onLoadCustom(voiceSwitchData) == true) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager", "checkCombineVoice-> setVoicePersonality: MIX");
                }
                voiceSwitchData.type = 4;
                BNSettingManager.setVoicePersonality(4);
                // The route guider is told about the combined package, including its sample rate.
                setSpecVoiceTaskIdWithSampleRate(curId,voiceSwitchData);
            }
        } else {
            voiceSwitchData.customPath = VoiceControlManager.getInstance().getVoicePath(curId, false);
            // customPath is refreshed before the engine is asked to free it.
            if (listener != null && listener.onFreeCustom(voiceSwitchData) == true) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager", "checkCombineVoice-> setVoicePersonality: FullDose");
                }
                voiceSwitchData.type = 3;
                BNSettingManager.setVoicePersonality(3);
            }
        }
    }

    @Override
    public void recordVoiceStatArg(String arg) {
        // Uses the source set by setPageSource or setParam.
        recordVoiceStat(arg, defaultEnterSource);
    }

    @Override
    public void recordVoiceStat(String arg, String source) {
        // Adds the current vehicle type to each voice event.
        StatisticCore.getInstance().onVoiceEvent(arg, source, VehicleManager.getInstance().getVehicleType());
    }

    public boolean checkHasNewVoice() {
        boolean hasNewVoice = VoiceNewTagChecker.hasNewVoice(VoiceNewTagChecker.getLatestVoiceData());
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager", "checkHasNewVoice-> hasNewVoice= " + hasNewVoice);
        }
        // A new voice marks both the voice button and the more button with a new tag.
        if (hasNewVoice) {
            UserOPController.getInstance().addOp("3.12.1.7", "1", null, null);
            BNCommSettingManager.getInstance().setVoiceBtnNeedNewTag(true);
            BNCommSettingManager.getInstance().setMoreBtnNeedNewTag(true);
        }
        return hasNewVoice;
    }

    /**
     * Reports the voice to the route guider. Mandarin with a custom file and a stored personalised
     * address is reported as "2-207545". Without sample-rate support, only the mixed flag is sent.
     * With support, 16000 Hz gives rate type 0, 24000 Hz gives rate type 1, and other rates are
     * sent without a rate. A null id is sent as "0".
     */
    public void setSpecVoiceTaskIdWithSampleRate(String taskId, VoiceSwitchData voiceData) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager",
                    "setSpecVoiceTaskIdWithSampleRate() --> taskId = " + taskId + " voiceData = " + voiceData);
        }
        boolean isUseSpecVoice = false;
        if ("putonghua99".equals(taskId)) {
            String customVoiceDataPath = BNSettingManager.getCurPuTongHuaPersonaliseTaskAddress();
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager",
                        "setSpecVoiceTaskIdWithSampleRate() --> customVoiceDataPath = " + customVoiceDataPath);
            }
            if (!TextUtils.isEmpty(voiceData.customPath) && !TextUtils.isEmpty(customVoiceDataPath)) {
                taskId = "2-207545";// 普通话个性化语音包
            }
        }
        if (!BNMapProxy.isSampleRateSupported()) {
            if (voiceData.type == 4) {// 混合包
                BNRouteGuider.getInstance().setSpecVoiceTaskId(taskId != null ? taskId : "0", true);
            } else {
                BNRouteGuider.getInstance().setSpecVoiceTaskId(taskId != null ? taskId : "0", false);
            }
        } else {
            // Stays -1 without an engine listener, which leads to the call without a rate.
            long sampleRate = -1;
            if (ttsFuncListener != null) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager",
                            "setSpecVoiceTaskIdWithSampleRate,voiceData.type:" + voiceData.type);
                }
                switch (voiceData.type) {
                    case 0: {
                        String normalVoicePath = ttsFuncListener.getNormalVoicePath();
                        if (TextUtils.isEmpty(normalVoicePath)) {
                            // With no Mandarin path, the method returns without telling the route
                            // guider anything.
                            return;
                        }
                        //获取语音包的采样率
                        sampleRate = ttsFuncListener.getSpeechSampleRate(normalVoicePath);
                    }
                    break;
                    case 5: {
                        if (TextUtils.isEmpty(voiceData.speechPath)) {// 粤语包
                            // Type 5 data may lack a speech file, so the Cantonese folder is
                            // scanned again to fill it in.
                            prepareYueChineseVoice(taskId, voiceData);
                        }
                        if (TextUtils.isEmpty(voiceData.speechPath)) {
                            return;
                        }
                        //获取语音包的采样率
                        sampleRate = ttsFuncListener.getSpeechSampleRate(voiceData.speechPath);
                    }
                    break;
                    case 4: {
                        //获取语音包的采样率
                        isUseSpecVoice = true;
                        sampleRate = ttsFuncListener.getDomainSampleRate(voiceData.customPath);
                    }
                    break;
                    default: {
                        //获取语音包的采样率
                        sampleRate = ttsFuncListener.getSpeechSampleRate(voiceData.path);
                    }
                    break;
                }
            } else {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager",
                            "setSpecVoiceTaskIdWithSampleRate,mTTSFuncCallback is null");
                }
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager",
                        "setSpecVoiceTaskIdWithSampleRate(), taskId=" + taskId + ", voiceData="
                                + voiceData + ", sampleRate=" + sampleRate);
            }
            // 16k采样率
            if (sampleRate == 16000) {
                //16k对应setSpecVoiceTaskIdWithSampleRate中的type为 0
                BNRouteGuider.getInstance().setSpecVoiceTaskIdWithSampleRate(
                        taskId != null ? taskId : "0", isUseSpecVoice, 0);
            } else if (sampleRate == 24000) {
                //24k对应setSpecVoiceTaskIdWithSampleRate中的type为 1
                BNRouteGuider.getInstance().setSpecVoiceTaskIdWithSampleRate(
                        taskId != null ? taskId : "0", isUseSpecVoice, 1);
            } else {
                //其它采样率不指定采样率
                BNRouteGuider.getInstance().setSpecVoiceTaskId(
                        taskId != null ? taskId : "0", isUseSpecVoice);
            }
        }
    }


    /**
     * 重置为节省内存而切换的默认语音
     */
    public void resetDefaultVoiceForMemory() {
        // Undoes a memory-driven switch only once. The global package is restored only if TTS is
        // ready, the voice is still Mandarin and English is not loaded. In every case the flag is
        // cleared first.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager", "resetDefaultVoiceForMemory->" + "isSwitchDefaultVoiceForMemory=" + isSwitchDefaultForMemory);
        }
        if (isSwitchDefaultForMemory) {
            isSwitchDefaultForMemory = false;
            if (TTSPlayerControl.hasInitialized() && isNormalVoice() && !ttsFuncListener.isLoadedEnglish()) {
                switchGlobalVoice(true, false);
            } else {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page-BNVoiceManager", "resetDefaultVoiceForMemory->" + "hasInitialized=" + TTSPlayerControl.hasInitialized() + ",currentUsedTTSId=" + getCurrentVoiceTaskId() + ", isLoadedEnglish=" + ttsFuncListener.isLoadedEnglish());
                }
            }
        }
    }

    /**
     * 为节省内存判断是否切换为纯中文默认语音包
     */
    public void checkSwitchDefaultVoiceForMemory() {
        // Switches to the Chinese-only package only when the cloud switch is on, no memory switch
        // is active, TTS is ready, the voice is Mandarin, the engine can switch and has English
        // loaded, and the route text has no letters.
        if (!MemoryOptimizeConfig.getInstance().voiceSwitchEnabled) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "checkSwitchDefaultVoiceForMemory->" + "云端开关关闭!");
            }
            return;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-BNVoiceManager", "checkSwitchDefaultVoiceForMemory->" + "isSwitchDefaultVoiceForMemory=" + isSwitchDefaultForMemory);
        }
        boolean isNormalVoice = isNormalVoice();
        boolean ttsHasAlphaStr = true;
        //调用接口判断播报内容是否含有字母
        Bundle bundle = new Bundle();
        // The route guider fills the bundle. When it stays empty, or lacks "hasAlphaStr", letters
        // are assumed and no switch happens.
        BNRouteGuider.getInstance().getRouteInfoInUniform(26, bundle);
        if (!bundle.isEmpty()) {
            ttsHasAlphaStr = bundle.getBoolean("hasAlphaStr", true);
        }
        if (!isSwitchDefaultForMemory && TTSPlayerControl.hasInitialized() && isNormalVoice && ttsFuncListener.isCanSwitchVoice() && ttsFuncListener.isLoadedEnglish() && !ttsHasAlphaStr) {
            isSwitchDefaultForMemory = true;
            switchGlobalVoice(false, false);
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("voice_page-BNVoiceManager", "checkSwitchDefaultVoiceForMemory->" + "currentUsedTTSId=" + getCurrentVoiceTaskId() + ", hasInitialized=" + TTSPlayerControl.hasInitialized() + ", isCanSwitchVoice=" +
                        ttsFuncListener.isCanSwitchVoice() + ",ttsHasAlphaStr=" + ttsHasAlphaStr + ",isLoadedEnglish=" + ttsFuncListener.isLoadedEnglish());
            }
        }
    }

    @Override
    public void dispatchStatusRefresh() {
        // The dispatcher is read into a local before the null check and the call.
        VoiceStatusListener statusDispatcher = this.statusDispatcher;
        if(statusDispatcher != null){
            statusDispatcher.onStatusRefresh();
        }
        // Iterating over a copy lets listeners add or remove themselves during the callback.
        for (VoiceDataListener listener : new ArrayList<>(statusListeners)) {
            listener.onVoiceDataChanged();
        }
    }


    @Override
    public void addStatusListener(VoiceDataListener listener) {
        if(statusListeners == null){
            return;
        }
        // Duplicates are ignored.
        if(statusListeners.contains(listener)){
            return;
        }
        statusListeners.add(listener);
    }

    @Override
    public void removeStatusListener(VoiceDataListener listener) {
        if(statusListeners == null){
            return;
        }
        statusListeners.remove(listener);
    }

    /** TTS 引擎回调，同 setTTSFuncListener */
    public void addVoiceListener(TTSFuncListener listener) {
        setTTSFuncListener(listener);
    }

    /**
     * Delegates to addVoiceChangeListener, which stores the listener in downloadController.
     */
    public void addChangeListener(VoiceChangeListener listener) {
        addVoiceChangeListener(listener);
    }

    @Override
    public void addVoiceListener(VoiceListener listener) {
        // Null and repeated listeners are ignored.
        if (listener != null && !voiceListeners.contains(listener)) {
            voiceListeners.add(listener);
        }
    }

    @Override
    public void removeVoiceListener(VoiceListener listener) {
        voiceListeners.remove(listener);
    }

    @Override
    public List<String> getWaitingList() {
        // The waiting list comes from the download controller, not from waitingSwitchIds.
        return downloadController.getWaitingTaskIds();
    }

    @Override
    public void pauseDownload(String taskId) {
        downloadController.pauseDownload(taskId);
    }

    /** 删除本地语音包；使用中的不删 */
    @Override
    public void deleteVoice(String taskId) {
        // Null and the current voice id are never removed. For Mandarin the current id is
        // "putonghua99".
        if (taskId == null || taskId.equals(getCurrentVoiceTaskId())) {
            return;
        }
        downloadController.removeTask(taskId);
    }

    /** 录音在服务端删除后，一并删掉已下载的包并刷新状态 */
    @Override
    public void onRecordDeleted(String data) {
        // The deletion is skipped when data is the current voice, but listeners are refreshed
        // either way.
        deleteVoice(data);
        dispatchStatusRefresh();
    }

    @Override
    public void setPageSource(String source) {
        defaultEnterSource = source;
    }

    /** 目前只认 "voice_access"：统计用的进入来源 */
    @Override
    public void setParam(String key, String value) {
        // Other keys and null values are ignored.
        if ("voice_access".equals(key) && value != null) {
            defaultEnterSource = value;
        }
    }

    /** 询问是否开启语音包自动更新 */
    @Override
    public void showAutoUpdateDialog(boolean show) {
        // Shows nothing when show is false or no activity is available. Only the second button
        // enables auto update; the first only closes the dialog.
        android.app.Activity activity = AppContext.getInstance().getActivity();
        if (!show || activity == null) {
            return;
        }
        new com.baidu.navisdk.ui.widget.BNMessageDialog(activity)
                .setMessage("开启语音包自动更新？wifi下将自动更新已下载的语音包")
                .setFirstBtnText("暂不")
                .setSecondBtnText("开启")
                .setOnSecondBtnClickListener(new com.baidu.navisdk.ui.widget.BNBaseDialog.OnNaviClickListener() {
                    @Override
                    public void onClick() {
                        setAutoUpdate(true);
                    }
                }).show();
    }

    /**
     * Field initializers run before the constructor body, so this list exists before any listener
     * call, even though it is declared last.
     */
    private List<VoiceListener> voiceListeners = new ArrayList<>();
}
