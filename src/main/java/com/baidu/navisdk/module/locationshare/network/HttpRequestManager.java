/*
 * Runs a request to the group server on the calling thread, signed with the current user's id,
 * then posts the outcome to the main looper so callbacks can touch the UI. One shared instance is
 * exposed, and the constructor is protected so LocationShareHttpRequestManager can extend it.
 */
package com.baidu.navisdk.module.locationshare.network;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.http.center.HttpCallback;

import java.util.HashMap;

/**
 * Sends the location-share requests of the signed-in user to the group server through the host
 * app's network, and hands each reply to its callback on the main thread.
 */
public class HttpRequestManager {

    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    /** Requests {@code path} with the params; a null callback drops the reply. */
    public void performHttpRequest(String path, HashMap<String, String> params, final HttpCallback callback) {
        String response = null;
        Throwable error = null;
        // Without a network no request is made and response stays null, which is reported as
        // failure -1.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance().getContext())) {
            try {
                response = ComAPIManager.getComAPIManager().getNetworkApi()
                        .request(GroupInfoManager.getSignedUserId(), path, params == null ? new HashMap<String, String>() : params);
            } catch (RuntimeException e) {
                LogUtil.printException("BNHttpRequestManager, " + path, e);
                error = e;
            }
        }
        // The request has already been sent at this point; a null callback only drops the reply.
        if (callback == null) {
            return;
        }
        final String body = response;
        final Throwable failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(200, body);
                } else {
                    // A null response with no exception, as when the network is down, gives code
                    // -1 and the message "network unavailable".
                    callback.onFailure(failure == null ? -1 : 500, failure == null ? "network unavailable" : failure.getMessage(), failure);
                }
            }
        });
    }
}
