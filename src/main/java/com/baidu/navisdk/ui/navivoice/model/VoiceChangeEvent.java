package com.baidu.navisdk.ui.navivoice.model;

/**
 * 语音数据需要重新加载
 */
public class VoiceChangeEvent {
}
