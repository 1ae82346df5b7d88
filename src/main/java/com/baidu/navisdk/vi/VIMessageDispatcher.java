/*
 * Passes registration and dispatch on to MessageDispatcher, which skips null or already registered
 * handlers and sends each message only to the handlers observing its id.
 */
package com.baidu.navisdk.vi;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;

/**
 * 引擎消息的分发，同 MessageDispatcher
 */
public class VIMessageDispatcher {

    public static void registerHandler(BaseMessageHandler handler) {
        MessageDispatcher.register(handler);
    }

    /** 可在任意线程调用，消息在各 handler 自己的线程处理 */
    public static void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        MessageDispatcher.dispatchMessage(what, arg1, arg2, obj);
    }
}
