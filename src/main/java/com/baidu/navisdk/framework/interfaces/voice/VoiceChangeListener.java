/*
 * Receives a voice task's id with its status code and progress.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音包下载状态变化（状态码同 TaskState）
 */
public interface VoiceChangeListener {
    void onVoiceChanged(String taskId, int status, int progress);
}
