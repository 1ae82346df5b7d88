/*
 * A plain data holder for one order-state count, with all fields kept as strings.
 */
package com.jalmetec.fsdesignateddrive.bean;

/**
 * How many of the driver's orders are in one state, from GetOrderGroupCount.
 */
public class OrderFragmentBean {
    /**
     * This field can be set but has no getter here.
     */
    private String driverSysCode;
    /**
     * The count is text, so it must go through Integer.parseInt or similar before counts can be
     * added up.
     */
    private String orderCount;
    private String orderState;

    public void setDriverSysCode(String driverSysCode) {
        this.driverSysCode = driverSysCode;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
