/*
 * A plain holder of one order, given to the use-car manager's addOrder and read by the order
 * states for their targets.
 */
package com.baidu.navisdk.adapter.sl;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 司机订单：订单号、司机、设备cuid、订单状态（0 无效，1 等待服务，2 接乘客，3 等待乘客，
 * 4 送乘客，5 完成）、上车点与终点（终点为空即目的地未定）。
 */
public class BNOrderInfo implements Cloneable {
    public String orderId;
    public String driverId;
    public String cuid;
    public int orderState;
    public RoutePlanNode startNode;
    public RoutePlanNode endNode;

    @Override
    public BNOrderInfo clone() throws CloneNotSupportedException {
        // Object.clone copies only the fields, so a clone shares startNode and endNode with the
        // original.
        return (BNOrderInfo) super.clone();
    }

    @Override
    public String toString() {
        return "BNOrderInfo{orderId=" + orderId + ", driverId=" + driverId + ", cuid=" + cuid
                + ", orderState=" + orderState + ", startNode=" + startNode
                + ", endNode=" + endNode + "}";
    }
}
