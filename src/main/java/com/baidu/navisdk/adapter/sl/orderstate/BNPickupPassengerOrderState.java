/*
 * The target is read from the latest order at each call, so setLatestOrderInfo changes where enter
 * and tryagain plan to.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 订单状态2：去接乘客，目标点为上车点。
 */
public class BNPickupPassengerOrderState extends BNBaseOrderState {
    public BNPickupPassengerOrderState() {
        super(2);
    }

    @Override
    RoutePlanNode getTargetNode() {
        BNOrderInfo info = getLatestOrderInfo();
        return info == null ? null : info.startNode;
    }
}
