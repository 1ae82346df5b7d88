/*
 * Carries one scene name in a public, mutable field set at construction.
 */
package com.baidu.navisdk.asr.sceneguide.event;

/**
 * 语音助手场景引导事件
 */
public class AsrSceneEvent {
    public String scene;

    public AsrSceneEvent(String scene) {
        this.scene = scene;
    }
}
