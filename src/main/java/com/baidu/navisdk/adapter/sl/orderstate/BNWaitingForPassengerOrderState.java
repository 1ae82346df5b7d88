/*
 * Without a target this state just times the wait and counts any metres driven; it never plans.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

/**
 * 订单状态3：到达上车点，等待乘客上车，无目标点。
 */
public class BNWaitingForPassengerOrderState extends BNBaseOrderState {
    public BNWaitingForPassengerOrderState() {
        super(3);
    }
}
