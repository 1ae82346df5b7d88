/*
 * Targets the order's end node. With no order, or an order without an end, there is no target:
 * enter plans nothing and tryagain returns false.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 订单状态4：送乘客，目标点为终点；目的地未定时没有目标点。
 */
public class BNSendPassengerOrderState extends BNBaseOrderState {
    public BNSendPassengerOrderState() {
        super(4);
    }

    @Override
    RoutePlanNode getTargetNode() {
        BNOrderInfo info = getLatestOrderInfo();
        return info == null ? null : info.endNode;
    }
}
