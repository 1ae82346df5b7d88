package com.baidu.navisdk.vi;

import android.os.Message;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把引擎消息发给关心该消息号的 handler
 */
public class VIMessageDispatcher {
    private static final List<BaseMessageHandler> HANDLERS = new CopyOnWriteArrayList<>();

    /** 登记时取 handler 关心的消息号 */
    public static void registerHandler(BaseMessageHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            handler.careAbout();
            HANDLERS.add(handler);
        }
    }

    public static void unregisterHandler(BaseMessageHandler handler) {
        HANDLERS.remove(handler);
    }

    /** 可在任意线程调用，消息在各 handler 自己的线程处理 */
    public static void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        for (BaseMessageHandler handler : HANDLERS) {
            if (handler.isObserved(what)) {
                Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
            }
        }
    }
}
