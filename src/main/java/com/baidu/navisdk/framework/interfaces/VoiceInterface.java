/*
 * Declares the voice module's entry points: registering a TTS-side listener, starting and stopping
 * switch tasks by task id, pushing a JSON config, and pause and release.
 */
package com.baidu.navisdk.framework.interfaces;

import com.baidu.navisdk.framework.interfaces.voice.TTSFuncListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceChangeListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceTaskListener;

import org.json.JSONObject;

/**
 * 语音模块对外接口：音色切换、下载和推荐配置
 */
public interface VoiceInterface {
    void addVoiceListener(TTSFuncListener listener);

    /**
     * Start and stop take different listener types: start gets switch start and result callbacks,
     * stop gets status and progress changes.
     */
    void startVoiceTask(String taskId, VoiceTaskListener listener);

    void stopVoiceTask(String taskId, VoiceChangeListener listener);

    String getTaskId();

    void updateConfig(JSONObject jsonObject);

    void release();

    void pause();
}
