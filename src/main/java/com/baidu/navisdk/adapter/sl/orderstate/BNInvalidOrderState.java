/*
 * With no target, enter only starts the clock and the distance count, and tryagain returns false.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

/**
 * 订单状态0：无效订单，无目标点。
 */
public class BNInvalidOrderState extends BNBaseOrderState {
    public BNInvalidOrderState() {
        super(0);
    }
}
