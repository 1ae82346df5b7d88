package com.baidu.navisdk.util.worker.loop;

import android.os.Looper;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;

/**
 * Engine message handler that runs on the main loop; its name tells it apart in logs.
 */
public abstract class LooperMessageHandler extends BaseMessageHandler {

    private final String name;

    public LooperMessageHandler(String name) {
        // The main looper is fixed here, so subclasses can't pick another thread.
        super(Looper.getMainLooper());
        this.name = name;
    }

    @Override
    public String toString() {
        return "LooperMessageHandler[" + name + "]";
    }
}
