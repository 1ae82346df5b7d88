/*
 * Declares the callbacks the voice module calls on the TTS side: whether and how to switch voice
 * data, synchronously or not, loading and freeing custom data, and reading paths and sample rates.
 */
package com.baidu.navisdk.framework.interfaces.voice;

import com.baidu.navisdk.module.voice.VoiceSwitchData;

/**
 * TTS 引擎一侧的回调：切换语音数据、加载定制包和读取采样率
 */
public interface TTSFuncListener {
    boolean isCanSwitchVoice();

    boolean onVoiceDataSwitch(VoiceSwitchData data);

    boolean onVoiceDataSwitchSync(VoiceSwitchData data);

    boolean isGlobalVoiceExist();

    boolean onLoadCustom(VoiceSwitchData data);

    boolean onFreeCustom(VoiceSwitchData data);

    String getNormalVoicePath();

    /**
     * Both sample-rate reads take a voice data path and return a long.
     */
    long getSpeechSampleRate(String path);

    long getDomainSampleRate(String path);

    boolean isLoadedEnglish();
}
