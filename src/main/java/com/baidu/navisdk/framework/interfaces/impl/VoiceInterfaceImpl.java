/*
 * Exposes voice settings through one VoiceManager made in the constructor, with a
 * VoiceDownloadManager built around that same manager. Starting or stopping a task first registers
 * the given listener and then switches the voice or pauses its download. getTaskId substitutes a
 * fixed id when the manager has none.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.text.TextUtils;

import com.baidu.navisdk.framework.interfaces.VoiceInterface;
import com.baidu.navisdk.framework.interfaces.voice.TTSFuncListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceChangeListener;
import com.baidu.navisdk.framework.interfaces.voice.VoiceTaskListener;
import com.baidu.navisdk.ui.navivoice.VoiceDownloadManager;
import com.baidu.navisdk.ui.navivoice.VoiceManager;

import org.json.JSONObject;

/**
 * 语音引导外部调用设置音色的相关api实现
 */

public class VoiceInterfaceImpl implements VoiceInterface {
    private VoiceManager voiceController;
    private VoiceDownloadManager voiceTaskListener;

    public VoiceInterfaceImpl() {
        voiceController=new VoiceManager();
        // The download manager is given the same VoiceManager, so both work on one shared voice
        // state.
        voiceTaskListener=new VoiceDownloadManager(voiceController);
    }

    @Override
    public void addVoiceListener(TTSFuncListener listener) {
        voiceController.addVoiceListener(listener);
    }


    @Override
    public void startVoiceTask(String taskId, VoiceTaskListener listener) {
        // The listener is registered before the switch, so it is in place when the switch begins.
        voiceController.addTaskListener(listener);
        voiceController.switchVoice(taskId);
    }

    @Override
    public void stopVoiceTask(String taskId, VoiceChangeListener listener) {
        // The change listener is added before the download for this task is paused.
        voiceController.addChangeListener(listener);
        voiceController.pauseDownload(taskId);
    }

    @Override
    public String getTaskId() {
        String taskId = voiceController.getCurrentVoiceTaskId();
        // A null or empty current id falls back to the fixed id "putonghua99".
        if (TextUtils.isEmpty(taskId)) {
            return "putonghua99";
        }
        return taskId;
    }

    public VoiceManager getVoiceController() {
        return voiceController;
    }

    @Override
    public void updateConfig(JSONObject jsonObject) {
        voiceController.parseRecommendConfig(jsonObject);
    }

    @Override
    public void release() {
        // Release and pause both go to the manager's in-memory default-voice handling: release
        // checks whether to switch, and pause resets it.
        voiceController.checkSwitchDefaultVoiceForMemory();
    }

    @Override
    public void pause() {
        voiceController.resetDefaultVoiceForMemory();
    }
}
