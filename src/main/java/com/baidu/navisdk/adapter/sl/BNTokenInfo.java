/*
 * Pairs a token with its order, using public fields and no behaviour.
 */
package com.baidu.navisdk.adapter.sl;

/**
 * 鉴权成功后下发的token及其订单。
 */
public class BNTokenInfo {
    public BNOrderInfo orderInfo;
    public String token;
}
