/*
 * A plain holder of one location sample. It carries both the raw fix and the position, heading and
 * time meant for upload, so the two can differ.
 */
package com.baidu.navisdk.adapter.sl;

/**
 * 共享定位信息：原始定位与上传位置，附带订单与设备cuid。
 */
public class BNShareLocationInfo {
    public BNOrderInfo orderInfo;
    public String cuid;
    public long gpsTime;
    public float gpsSpeed;
    public float gpsDirection;
    public double gpsLongitude;
    public double gpsLatitude;
    public double postLongitude;
    public double postLatitude;
    public float postDirection;

    @Override
    public String toString() {
        // Prints the order by its id only, and writes null when no order is set.
        return "BNShareLocationInfo{order=" + (orderInfo == null ? null : orderInfo.orderId)
                + ", cuid=" + cuid + ", gpsTime=" + gpsTime + ", gps=" + gpsLongitude + ","
                + gpsLatitude + ", post=" + postLongitude + "," + postLatitude
                + ", direction=" + postDirection + ", speed=" + gpsSpeed + "}";
    }
}
