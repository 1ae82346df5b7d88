package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.sl.BNOrderInfo;

/**
 * 网约车/代驾业务接口：订单、距离与ETA、司机位置上传间隔。
 */
public interface IBNUseCarManager {

    /** Bundle with "distance" (m) and "time" (s) left on the current route. */
    Bundle getTotalDistanceAndTime();

    void registerUseCarHandler(Handler handler);

    void unregisterUseCarHandler(Handler handler);

    /**
     * The order's state uses the codes listed on BNOrderInfo.
     */
    boolean addOrder(BNOrderInfo orderInfo);

    boolean hasRunningOrder();

    /**
     * orderState takes the codes listed on BNOrderInfo, 0 to 5.
     */
    boolean updateOrder(String orderId, int orderState);

    /** Distance in metres between two points given in the coordinate type typeFrom. */
    double getDistanceByType(double px1, double py1, double px2, double py2, String typeFrom);

    void setDriverPositionUploadInterval(int interval);
}
