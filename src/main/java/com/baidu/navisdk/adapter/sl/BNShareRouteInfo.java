/*
 * A plain holder. toString prints the order by its id only, and writes null when no order is set.
 */
package com.baidu.navisdk.adapter.sl;

/**
 * 路线变化信息：订单、算路会话与当前路线MD5。
 */
public class BNShareRouteInfo {
    public BNOrderInfo orderInfo;
    public String sessionId;
    public String curRouteMD5;

    @Override
    public String toString() {
        return "BNShareRouteInfo{order=" + (orderInfo == null ? null : orderInfo.orderId)
                + ", sessionId=" + sessionId + ", curRouteMD5=" + curRouteMD5 + "}";
    }
}
