/*
 * Notification with no arguments that the voice data has changed.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音数据状态刷新
 */
public interface VoiceDataListener {
    void onVoiceDataChanged();
}
