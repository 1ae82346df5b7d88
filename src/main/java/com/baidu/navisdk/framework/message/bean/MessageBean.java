/*
 * Immutable event holding a single int type fixed at construction.
 */
package com.baidu.navisdk.framework.message.bean;

/**
 * 轨迹事件：1 开始记录，2 结束记录。
 */
public class MessageBean {
    public final int type;

    public MessageBean(int type) {
        this.type = type;
    }
}
