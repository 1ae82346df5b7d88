/*
 * Runs voice package downloads one at a time. currentTaskId is the package the engine is working
 * on, and waitingIds is a first-in, first-out queue of the rest. A start either begins a task,
 * queues it with status 8, or resumes a task that the network paused. Each finish, error or user
 * pause calls next, which clears the current task and begins the head of the queue. Completion and
 * interruptions go back through VoiceManager.handleVoiceDownEvent, and other states go out as
 * TaskState messages and listener calls.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.text.TextUtils;

import com.baidu.navisdk.framework.interfaces.voice.VoiceChangeListener;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.ui.navivoice.VoiceManager;
import com.baidu.navisdk.ui.navivoice.model.TaskState;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 语音包下载队列：一次只下载一个，其余排队（状态 8）；引擎的下载消息经 VoiceManager 送到这里，
 * 状态以 TaskState 发给各页面。状态码：0 初始 1 进度 2 中断 3 错误 4 完成 5 开始 8 等待
 */
public class VoiceDownloadController {
    private final VoiceManager voiceManager;
    private final JNIVoicePersonalityControl engine = JNIVoicePersonalityControl.sInstance;
    /**
     * Ids waiting behind currentTaskId. startDownload checks isDownloading before adding, so a
     * queued id never repeats and never equals the current one.
     */
    private final LinkedList<String> waitingIds = new LinkedList<>();
    /**
     * Listeners receive every status update; adding skips null and duplicates.
     */
    private final List<VoiceChangeListener> changeListeners = new ArrayList<>();
    /**
     * Id the engine is downloading or fetching details for; null when idle, which lets the next
     * start begin at once.
     */
    private String currentTaskId;
    /** 因网络变化暂停的当前任务 */
    private boolean pausedByNetwork;
    /**
     * Byte total from the last onDownloadStart, used to turn downloaded byte counts into
     * percentages.
     */
    private int currentTotal;

    public VoiceDownloadController(VoiceManager voiceManager) {
        this.voiceManager = voiceManager;
    }

    public String getCurrentTaskId() {
        return currentTaskId;
    }

    /** 已下载的返回 false；已在下载或排队的不重复加入 */
    public boolean startDownload(String taskId, String source) {
        // An empty id, or a package already fully downloaded, is refused.
        if (TextUtils.isEmpty(taskId) || voiceManager.isVoiceDownloaded(taskId)) {
            return false;
        }
        // Starting the current task again after a network pause resumes it with cause 262 instead
        // of queueing it.
        if (taskId.equals(currentTaskId) && pausedByNetwork) {
            resumeDownload(262);
            return true;
        }
        // Covers the running task and the queued ones, so a repeated start changes nothing but
        // still reports success.
        if (isDownloading(taskId)) {
            return true;
        }
        // While the engine is busy, the id joins the tail of the queue and the page sees state 8,
        // with progress read from the engine.
        if (currentTaskId != null) {
            waitingIds.add(taskId);
            updateTaskState(8, -1, -1, taskId);
            return true;
        }
        begin(taskId);
        return true;
    }

    private void begin(String taskId) {
        currentTaskId = taskId;
        pausedByNetwork = false;
        // With local details the engine starts at once, and a refused start ends the task as error
        // 263. Without details only a request is sent, and onVoiceInfoResult starts the download
        // when the details arrive.
        if (engine.getVoiceInfo(taskId, new VoiceInfo())) {
            if (!engine.startDownload(taskId)) {
                onDownloadError(263);
            }
        } else {
            engine.requestVoiceInfo(taskId);
        }
    }

    private void next() {
        currentTaskId = null;
        // Clearing the flag here means a network pause never carries over to the next task.
        pausedByNetwork = false;
        String id = waitingIds.poll();
        if (id != null) {
            begin(id);
        }
    }

    /** 语音包详情返回：成功则开始下载（因网络暂停的等网络恢复），失败按错误结束当前任务 */
    public void onVoiceInfoResult(boolean success) {
        // Results are ignored when idle. A successful result is also ignored while the network has
        // paused the task, because resumeDownload will start it once the details are local.
        if (currentTaskId == null || success && pausedByNetwork) {
            return;
        }
        if (success && engine.startDownload(currentTaskId)) {
            return;
        }
        // A failed request and a refused start both reach this point: the task is marked error 3
        // and the queue moves on.
        String id = currentTaskId;
        updateTaskState(3, -1, -1, id);
        next();
    }

    public void onDownloadStart(int totalSize) {
        currentTotal = totalSize;
        if (currentTaskId != null) {
            updateTaskState(5, -1, -1, currentTaskId);
        }
    }

    public void onDownloadUpdate(int downloadSize) {
        if (currentTaskId != null && currentTotal > 0) {
            // Widened to long before multiplying: 30,000,000 of 60,000,000 bytes gives
            // 3,000,000,000, which is past the int range, then 50 after division.
            updateTaskState(1, (int) ((long) downloadSize * 100 / currentTotal), -1, currentTaskId);
        }
    }

    public void onDownloadFinish() {
        // The id is saved before next clears it. The queue advances first, then VoiceManager gets
        // status 4 at 100 for the finished id.
        String id = currentTaskId;
        next();
        if (id != null) {
            voiceManager.handleVoiceDownEvent(id, 4, 100);
        }
    }

    /** 下载中断：引擎停下，原因码随中断事件送出（259 空间不足，263 下载失败），队列继续 */
    public void onDownloadError(int errorCode) {
        String id = currentTaskId;
        if (id == null) {
            return;
        }
        // The engine is paused rather than told to remove the task, then the queue advances, and
        // the interruption is reported as status 2 with errorCode.
        engine.pauseDownload(id);
        next();
        voiceManager.handleVoiceDownEvent(id, 2, errorCode);
    }

    public void onDownloadMd5Error(int errorCode) {
        // Handled exactly like onDownloadError.
        onDownloadError(errorCode);
    }

    /** 记下状态并发给页面和监听者；progress 为 -1 时取引擎中的进度 */
    public void updateTaskState(int status, int progress, int extra, String taskId) {
        if (taskId == null) {
            return;
        }
        // Negative progress is derived: status 4 reports 100, and other states read
        // done-over-total bytes from the engine.
        if (progress < 0) {
            progress = status == 4 ? 100 : currentProgress(taskId);
        }
        MessageCenter.getInstance().post(new TaskState(taskId, status, progress));
        // Listeners are called over a copy, so a listener may add or remove itself during the
        // call.
        for (VoiceChangeListener l : new ArrayList<>(changeListeners)) {
            l.onVoiceChanged(taskId, status, progress);
        }
    }

    private int currentProgress(String taskId) {
        VoiceDataStatus status = getVoiceDataStatus(taskId);
        // Returns 0 when the total is unknown; for example, 2,500,000 of 10,000,000 bytes gives
        // 25.
        return status.unTotalSize > 0 ? (int) (status.unDwonloadSize * 100 / status.unTotalSize) : 0;
    }

    /** 网络断开（261）或变为非 wifi（262）：暂停当前下载并告知页面 */
    public void onNetworkChanged(int cause) {
        // Only the first network change acts. Later ones while paused do nothing, so the page gets
        // one interruption per pause.
        if (currentTaskId != null && !pausedByNetwork) {
            pausedByNetwork = true;
            engine.pauseDownload(currentTaskId);
            voiceManager.handleVoiceDownEvent(currentTaskId, 2, cause);
        }
    }

    /** 网络恢复后继续因网络暂停的下载；详情还没取到的，等详情返回再开始 */
    public void resumeDownload(int cause) {
        if (currentTaskId != null && pausedByNetwork) {
            pausedByNetwork = false;
            // If the details are local the engine restarts, and a refusal ends the task as 263;
            // otherwise the pending detail request starts it through onVoiceInfoResult.
            if (engine.getVoiceInfo(currentTaskId, new VoiceInfo()) && !engine.startDownload(currentTaskId)) {
                onDownloadError(263);
            }
        }
    }

    public boolean isDownloading(String taskId) {
        return taskId != null && (taskId.equals(currentTaskId) || waitingIds.contains(taskId));
    }

    /** 用户暂停：当前任务停下（已下部分保留）或移出队列，下一个开始 */
    public void pauseDownload(String taskId) {
        if (taskId == null) {
            return;
        }
        // A queued task just leaves the queue and returns to state 0. The running task is paused
        // in the engine, the queue advances, and VoiceManager is told of an interruption with code
        // 0.
        if (waitingIds.remove(taskId)) {
            updateTaskState(0, -1, -1, taskId);
        } else if (taskId.equals(currentTaskId)) {
            engine.pauseDownload(taskId);
            next();
            voiceManager.handleVoiceDownEvent(taskId, 2, 0);
        }
    }

    /** 取消下载：停下并丢掉已下载的部分 */
    public void cancelDownload(String taskId) {
        if (isDownloading(taskId)) {
            pauseDownload(taskId);
        }
        // The engine's task is removed only if it is not fully downloaded, so cancelling never
        // deletes a finished package; the page then sees state 0 at 0 percent.
        if (!voiceManager.isVoiceDownloaded(taskId) && engine.removeTask(taskId)) {
            updateTaskState(0, 0, -1, taskId);
        }
    }

    /** 删除语音包（下载中的先取消） */
    public boolean removeTask(String taskId) {
        if (isDownloading(taskId)) {
            pauseDownload(taskId);
        }
        // Unlike cancelDownload, this removes the task even when it is fully downloaded.
        boolean removed = engine.removeTask(taskId);
        if (removed) {
            updateTaskState(0, 0, -1, taskId);
        }
        return removed;
    }

    public VoiceDataStatus getVoiceDataStatus(String taskId) {
        VoiceDataStatus status = new VoiceDataStatus();
        // The engine's return value is ignored, so an unknown task yields an unfilled status
        // object.
        engine.isTaskDowned(taskId, status);
        return status;
    }

    /** 1 排队等待，0 其他 */
    public int getDownloadFlag(String taskId) {
        // The running task reports 0, the same as an idle one.
        return waitingIds.contains(taskId) ? 1 : 0;
    }

    public List<String> getDownloadingTaskIds() {
        List<String> ids = new ArrayList<>();
        // The running task comes first, then the queue in order.
        if (currentTaskId != null) {
            ids.add(currentTaskId);
        }
        ids.addAll(waitingIds);
        return ids;
    }

    public List<String> getWaitingTaskIds() {
        // A copy, so changes to the returned list do not touch the queue.
        return new ArrayList<>(waitingIds);
    }

    /** 已下载的语音包 */
    public List<VoiceItemDataBean> getVoiceItemList() {
        return VoiceItemDataBean.fromBundles(engine.getDownloadedVoices());
    }

    public void addVoiceChangeListener(VoiceChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeVoiceChangeListener(VoiceChangeListener listener) {
        changeListeners.remove(listener);
    }
}
