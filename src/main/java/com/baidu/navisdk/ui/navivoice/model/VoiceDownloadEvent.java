/*
 * One public flag records whether the package info fetch succeeded.
 */
package com.baidu.navisdk.ui.navivoice.model;

/**
 * 语音包信息（分享、下载配置）获取结果
 */
public class VoiceDownloadEvent {
    public boolean success;

    public VoiceDownloadEvent(boolean success) {
        this.success = success;
    }
}
