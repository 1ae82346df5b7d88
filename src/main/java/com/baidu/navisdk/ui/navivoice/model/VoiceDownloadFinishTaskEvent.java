/*
 * Adds no state: task id, status and progress go straight to TaskState.
 */
package com.baidu.navisdk.ui.navivoice.model;

/**
 * 下载结束、切换结果等任务事件；作为 TaskState 送到各页面
 */
public class VoiceDownloadFinishTaskEvent extends TaskState {
    public VoiceDownloadFinishTaskEvent(String taskId, int status, int progress) {
        super(taskId, status, progress);
    }
}
