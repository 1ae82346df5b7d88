/*
 * A single callback that lets the voice page return control to the host.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 语音页回调到宿主：关闭语音页
 */
public interface VoiceCallback {
    void onBack();
}
