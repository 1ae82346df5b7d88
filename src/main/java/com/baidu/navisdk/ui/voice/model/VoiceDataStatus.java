/*
 * Download state and sizes of one voice package task.
 */
package com.baidu.navisdk.ui.voice.model;

/**
 * 引擎中一个语音包任务的下载状态
 */
public class VoiceDataStatus {
    public static final int VOICE_DATA_DOWN_NONE = 0;
    public static final int VOICE_DATA_DOWN_DOWNING = 1;
    public static final int VOICE_DATA_DOWN_END = 2;

    /**
     * A new object starts in state 0, meaning not downloading.
     */
    public int status = VOICE_DATA_DOWN_NONE;
    public long unTotalSize;
    public long unDwonloadSize;
}
