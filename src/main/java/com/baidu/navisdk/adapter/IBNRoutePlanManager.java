package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * Plans a route through the given nodes and reports to the handler: {@link #MSG_START}, then
 * {@link #MSG_SUCCESS} (obj a Bundle) and {@link #MSG_READY_TO_NAVI}, or {@link #MSG_FAILED}.
 */
public interface IBNRoutePlanManager {

    int MSG_START = 1000;
    /**
     * With MSG_SUCCESS, arg1 and the Bundle's "distance" both hold the planned route's length.
     */
    int MSG_SUCCESS = 1002;
    int MSG_FAILED = 1003;
    int MSG_READY_TO_NAVI = 8000;

    /** Plans from the first node to the last; false when planning can't start. */
    boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler);
}
