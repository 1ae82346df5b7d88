package com.baidu.navisdk.module.locationshare.listener;

/**
 * Result of the query for this user's group: the server's error code, or a failed request.
 */
public interface QueryFinishCallback {

    void onQueryFinish(int errorCode);

    /**
     * Called instead of onQueryFinish when the request fails without an error code.
     */
    void onQueryFailure();
}
