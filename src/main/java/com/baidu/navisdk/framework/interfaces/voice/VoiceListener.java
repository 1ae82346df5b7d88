package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音页登记到语音模块的监听，页面释放时注销
 */
public interface VoiceListener {
}
