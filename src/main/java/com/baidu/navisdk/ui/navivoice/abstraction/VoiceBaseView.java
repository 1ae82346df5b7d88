/*
 * Base for voice pages that holds the page event listener, which looks up a voice package's name
 * by its id; the listener is null until it is set.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

/**
 * 语音页面的基类，持有页面事件监听
 */
public abstract class VoiceBaseView {
    protected VoiceMainViewEventListener eventListener;

    public void setEventListener(VoiceMainViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 页面事件：按语音包 id 取名字
     */
    public interface VoiceMainViewEventListener {
        String getTaskName(String taskId);
    }
}
