package com.baidu.navisdk.vi;

import android.os.Message;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's messages to the registered handlers that observe their id.
 */
public class MessageDispatcher {

    /**
     * Copy-on-write lets dispatch iterate while handlers register or unregister from other
     * threads, with no lock.
     */
    private static final List<BaseMessageHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void register(BaseMessageHandler handler) {
        // The contains check keeps a handler from being listed twice and so getting each message
        // twice.
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregister(BaseMessageHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Sends the message to each handler observing {@code what}, on the handler's thread. */
    public static void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        for (BaseMessageHandler handler : HANDLERS) {
            if (handler.isObserved(what)) {
                // Each handler gets its own Message, because a Message can only be queued once.
                Message msg = handler.obtainMessage(what, arg1, arg2, obj);
                handler.sendMessage(msg);
            }
        }
    }
}
