/*
 * Gives order state 1 its own type by passing code 1 to the base.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

/**
 * 订单状态1：等待服务，无目标点。
 */
public class BNWaitingForServiceOrderState extends BNBaseOrderState {
    public BNWaitingForServiceOrderState() {
        super(1);
    }
}
