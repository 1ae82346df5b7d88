/*
 * Stands in for the host map app's long link: each signed-in user's registered callbacks
 * receive the messages that are pushed to that user.
 */
package com.baidu.mapframework.api2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComLongLinkApi {

    private final Map<ComLongLinkDataCallback, String> callbacks = new LinkedHashMap<>();
    private int nextReqId = 1;

    public synchronized void register(String userId, ComLongLinkDataCallback callback) {
        callbacks.put(callback, userId);
    }

    public synchronized void unregister(ComLongLinkDataCallback callback) {
        callbacks.remove(callback);
    }

    /** Delivers a push to every callback registered for the user; returns how many got it. */
    public int push(String userId, String json) {
        List<ComLongLinkDataCallback> targets = new ArrayList<>();
        int reqId;
        synchronized (this) {
            for (Map.Entry<ComLongLinkDataCallback, String> e : callbacks.entrySet()) {
                if (e.getValue() != null && e.getValue().equals(userId)) {
                    targets.add(e.getKey());
                }
            }
            reqId = nextReqId++;
        }
        for (ComLongLinkDataCallback callback : targets) {
            callback.onReceiveData(EComLongLinkStatus.OK, reqId, json.getBytes(StandardCharsets.UTF_8), true);
        }
        return targets.size();
    }
}
