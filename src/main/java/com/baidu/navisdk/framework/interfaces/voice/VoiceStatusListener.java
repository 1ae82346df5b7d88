/*
 * Notification with no arguments that the voice page should refresh its state.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音页状态刷新
 */
public interface VoiceStatusListener {
    void onStatusRefresh();
}
