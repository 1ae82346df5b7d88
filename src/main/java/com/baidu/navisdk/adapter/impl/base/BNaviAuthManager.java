package com.baidu.navisdk.adapter.impl.base;

import android.text.TextUtils;

import com.baidu.navisdk.adapter.sl.BNShareLocationManager;

/**
 * 鉴权结果：key校验通过后保存服务下发的token，未通过时不保存任何token。
 */
public class BNaviAuthManager {

    private static final BNaviAuthManager INSTANCE = new BNaviAuthManager();

    private volatile String token;

    public static BNaviAuthManager getInstance() {
        return INSTANCE;
    }

    /** The token of the last successful check, or null. */
    public String getToken() {
        return token;
    }

    public boolean isAuthSuccess() {
        return token != null;
    }

    /**
     * Takes the key check's answer: status 0 with a token is success, anything else clears the
     * token. On success the running order is sent again with the new token.
     */
    public void onAuthResult(int status, String newToken) {
        // An empty token counts as a failure too, so isAuthSuccess is true only with a non-empty
        // token.
        if (status != 0 || TextUtils.isEmpty(newToken)) {
            token = null;
            return;
        }
        // Stored before the order is sent again, so the resend carries the new token.
        token = newToken;
        BNShareLocationManager.getInstance().updateOrderByAuthSuccess();
    }
}
