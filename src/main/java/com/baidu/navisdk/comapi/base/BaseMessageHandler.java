package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handler of the engine's messages. In {@link #careAbout()} a subclass names, with
 * {@link #observe(int)}, the message ids it wants; a dispatcher delivers only those.
 */
public abstract class BaseMessageHandler extends Handler {

    /**
     * Synchronized because observe() can also be called outside the lock of isObserved().
     */
    private final Set<Integer> observed = Collections.synchronizedSet(new HashSet<Integer>());
    private boolean declared;

    public BaseMessageHandler(Looper looper) {
        super(looper);
    }

    /** Declares the wanted message ids through {@link #observe(int)}. */
    public abstract void careAbout();

    public abstract void onMessage(Message msg);

    public void observe(int what) {
        observed.add(what);
    }

    /** Whether this handler wants the message id, asking {@link #careAbout()} on first use. */
    public synchronized boolean isObserved(int what) {
        // careAbout() runs once, on the first query. declared is set before the call, so a
        // re-entry from careAbout() does not run it again.
        if (!declared) {
            declared = true;
            careAbout();
        }
        return observed.contains(what);
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }
}
