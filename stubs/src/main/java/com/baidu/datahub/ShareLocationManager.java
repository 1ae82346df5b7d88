/*
 * Stand-in for the host map app's location-sharing uploader: one per order, built with the auth
 * token and the device id. It keeps what it was given; nothing is sent anywhere.
 */
package com.baidu.datahub;

import com.baidu.navisdk.adapter.sl.BNOrderInfo;

public class ShareLocationManager {

    private final String token;
    private final String cuid;
    private boolean logEnable;
    private BNOrderInfo finishedOrder;
    private boolean destroyed;

    public ShareLocationManager(String token, String cuid) {
        this.token = token;
        this.cuid = cuid;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    /** Marks the order as finished. */
    public void onFinish(BNOrderInfo orderInfo) {
        finishedOrder = orderInfo;
    }

    public void onDestory() {
        destroyed = true;
    }
}
