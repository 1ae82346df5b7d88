package com.baidu.navisdk.module.lightnav.msg;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delivers light-navigation messages, at once, to the receiver they name, or to every receiver
 * but the sender when they name none.
 */
public class LightNaviMessageCenter {

    public interface Receiver {
        void onMessage(LightNaviMessage message);
    }

    /**
     * A concurrent map, so register and unregister may run while a broadcast iterates over it.
     */
    private final Map<String, Receiver> receivers = new ConcurrentHashMap<>();

    public void register(String name, Receiver receiver) {
        receivers.put(name, receiver);
    }

    public void unregister(String name) {
        receivers.remove(name);
    }

    public void sendMessage(LightNaviMessage message) {
        // If the named receiver is not registered, the message is dropped. It is not broadcast
        // instead.
        if (!TextUtils.isEmpty(message.to)) {
            Receiver r = receivers.get(message.to);
            if (r != null) {
                r.onMessage(message);
            }
            return;
        }
        for (Map.Entry<String, Receiver> e : receivers.entrySet()) {
            // The sender is left out by name. A null sender means every receiver gets the message.
            if (!e.getKey().equals(message.from)) {
                e.getValue().onMessage(message);
            }
        }
    }
}
