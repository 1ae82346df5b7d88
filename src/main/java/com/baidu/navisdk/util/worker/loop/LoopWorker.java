package com.baidu.navisdk.util.worker.loop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * A named handler on the main loop. Subclasses handle their messages in {@link #onMessage}.
 */
public class LoopWorker extends Handler {

    private final String name;

    public LoopWorker(String name) {
        // Always bound to the main looper, so handleMessage and onMessage run on the main thread.
        super(Looper.getMainLooper());
        this.name = name;
    }

    public void onMessage(Message msg) {
        // The default for messages a subclass doesn't handle: it logs the what code and drops the
        // message.
        LogUtil.e("LoopWorker", name + " has no handling for message " + msg.what);
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }
}
