/*
 * Holds at most one listener in the single enum instance and hands each message's what, arg1, arg2
 * and Bundle to it unchanged; a new setListener replaces the old listener.
 */
package com.baidu.navisdk.adapter.impl.base;

import android.os.Bundle;

/**
 * 消息派发器，将收到的消息转发给当前设置的回调。
 */
public enum  MessageDispatcher {
    INSTANCE;

    // 回调
    private CommonMessageListener listener;

    /**
     * 设置消息侦听器
     */
    public void setListener(CommonMessageListener messageListener){
        listener = messageListener;
    }

    /**
     * 将收到的消息分派给当前侦听器处理
     */
    public void dispatchCommonMessage(int what, int arg1, int arg2,
            Bundle objs) {
        // Reading the field once means the null check and the call use the same reference, even if
        // setListener runs in between; with no listener the message is dropped.
        CommonMessageListener listener = this.listener;
        if(listener != null){
            listener.onCommonMessageCallback(what, arg1, arg2, objs);
        }
    }
    /**
     *	通过MessageDispatcher的setListener设置的侦听器，
     *	同一时刻只能有一个侦听器
     */
    public interface CommonMessageListener {
        void onCommonMessageCallback(int what, int arg1, int arg2,
                Bundle objs);
    }
}
