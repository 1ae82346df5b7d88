/*
 * Keeps the base class's null target, so entering this state never plans a route and tryagain
 * returns false.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

/**
 * 订单状态5：订单完成，无目标点。
 */
public class BNFinishOrderState extends BNBaseOrderState {
    public BNFinishOrderState() {
        super(5);
    }
}
