/*
 * Carries one mutable int type, set by whoever posts the event.
 */
package com.baidu.navisdk.framework.message.bean;

/**
 * 语音包变化，设置页刷新语音名称
 */
public class CustomVoiceMessageBean {
    public int type;

    public CustomVoiceMessageBean(int type) {
        this.type = type;
    }
}
