package com.baidu.navisdk.adapter.impl;

import android.os.Bundle;

import com.baidu.navisdk.adapter.impl.base.MessageDispatcher;
import com.baidu.navisdk.adapter.sl.BNShareLocationManager;

/**
 * Hands the engine's route messages (from route planning and guidance) to the SDK's order
 * sharing, in the shape of a {@link MessageDispatcher} listener. The flag says whether the engine has reported a route (message 35) since the
 * order last changed; until then ETA messages (36) belong to the old route and are dropped.
 */
public class SdkImplDispatcher implements MessageDispatcher.CommonMessageListener {

    public static final int MSG_ROUTE_CHANGED = 35;
    public static final int MSG_ETA_CHANGED = 36;

    private static SdkImplDispatcher sInstance;

    /**
     * Volatile, so a setFlag from another thread is seen by the next message at once.
     */
    private volatile boolean flag;

    /**
     * Made on first use; synchronized so two first callers share one instance.
     */
    public static synchronized SdkImplDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new SdkImplDispatcher();
        }
        return sInstance;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void onCommonMessageCallback(int what, int arg1, int arg2, Bundle objs) {
        // The route message sets the flag and is still passed on.
        if (what == MSG_ROUTE_CHANGED) {
            flag = true;
        } else if (what == MSG_ETA_CHANGED && !flag) {
            return;
        }
        // The receiver never gets a null Bundle; a missing one becomes empty.
        BNShareLocationManager.getInstance().onCommonMessageCallback(what, arg1, arg2,
                objs == null ? new Bundle() : objs);
    }
}
