/*
 * Reports a voice switch task's start and then its outcome, both keyed by task id.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音切换任务的开始与结果
 */
public interface VoiceTaskListener {
    void onSwitchStart(String taskId);

    void onSwitchResult(String taskId, boolean success);
}
