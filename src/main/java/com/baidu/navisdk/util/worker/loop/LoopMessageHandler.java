package com.baidu.navisdk.util.worker.loop;

import android.os.Looper;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;

/**
 * 在主循环上处理所关心消息的 handler
 */
public abstract class LoopMessageHandler extends BaseMessageHandler {
    private final String name;

    public LoopMessageHandler(String name) {
        super(Looper.getMainLooper());
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
