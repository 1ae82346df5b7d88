/*
 * Keeps one process-wide manager that tracks the driver's latest order and relays order, route,
 * location and token events to app Handlers. Location fixes from LocationManager2 enter through
 * updateLocationInfo(LocationData). They become a BNShareLocationInfo stamped with the latest
 * order and cuid, which is posted to every Handler in handlerList. addOrder and updateOrder change
 * route-guidance UI flags, forward the order to BNOrderStateManager and notify the same Handlers,
 * while one separate use-car Handler receives remaining distance and time. latestOrderInfo,
 * latestETAInfo, the order-keyed maps and latestShareLocationManager are shared by all methods.
 * Most entry points do nothing while latestOrderInfo is null, so addOrder has to run first.
 */
package com.baidu.navisdk.adapter.sl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.datahub.ShareLocationManager;
import com.baidu.navisdk.adapter.IBNUseCarManager;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.sl.orderstate.BNOrderStateManager;
import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.LightCalRouteHelper;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiController;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.LocationManager2;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comjni.util.JNIMD5;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements IBNUseCarManager and is reached only through getInstance, because the constructor is
 * private.
 */
public class BNShareLocationManager implements IBNUseCarManager {
    private static final String TAG = "BNShareLocationManager";

    /**
     * Null until the first getInstance call creates the single instance.
     */
    private static BNShareLocationManager sInstance = null;

    /**
     * Holds BNOrderStateManager.INSTANCE, so updateOrder's call through this field and the direct
     * INSTANCE calls elsewhere reach the same object.
     */
    private BNOrderStateManager bnOrderStateManager;

    /**
     * handlerList is created here because registerShareLocationHandler appends to it without a
     * null check.
     */
    private BNShareLocationManager() {
        handlerList = new ArrayList<Handler>();
        bnOrderStateManager = BNOrderStateManager.INSTANCE;
        // The listener is added once for the life of the singleton and is not removed anywhere in
        // this class, so every fix reaches updateLocationInfo(LocationData).
        LocationManager2.getInstance().addListener(new LocationListener2() {
            @Override
            public void onLocationChange(LocationData locData) {
                updateLocationInfo(locData);
            }

            // WGS84 callbacks are ignored; only onLocationChange fixes are shared.
            @Override
            public void onWGS84LocationChange(LocationData wgs84LocData,
                    LocationData gpsLocData) {
            }
        });
    }

    /**
     * 单例模式获取共享定位管理器
     */
    public static BNShareLocationManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (BNShareLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new BNShareLocationManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取总距离和时间
     *
     * @return Bundle
     */
    @Override
    public Bundle getTotalDistanceAndTime() {
        Bundle totalBundle = new Bundle();
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory
                .getInstance().getModel("RoutePlanModel");
        // When no model is registered under "RoutePlanModel", both "distance" and "time" are
        // reported as 0.
        if (mRoutePlanModel != null) {
            totalBundle.putInt("distance",
                    mRoutePlanModel.getLeftDistance());
            totalBundle.putInt("time", mRoutePlanModel.getLeftTime());
        } else {
            totalBundle.putInt("distance", 0);
            totalBundle.putInt("time", 0);
        }
        return totalBundle;
    }

    /**
     * These are the what codes of Messages posted to registered handlers. MSG_SL_ORDER_REGISTER is
     * also reused for the use-car handler's distance and time message.
     */
    public static final int MSG_SL_ORDER_REGISTER = 10;
    public static final int MSG_SL_ORDER_UPDATE = 11;
    public static final int MSG_SL_TOKEN_CHANGED = 12;
    public static final int MSG_SL_LOCATION_CHANGED = 1;
    public static final int MSG_SL_ROUTE_CHANGED = 2;
    public static final int MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL = 3;
    public static final int MSG_SL_AUTO_TO_DEST = 4;

    public String getCuid() {
        return NavMapAdapter.getInstance().getCuid();
    }

    /**
     * Delegates to the native JNIMD5 signer.
     */
    public String getSignMD5String(String str) {
        return JNIMD5.GetSignMD5String(str);
    }

    /**
     * App端处理一些状态变化回调Handler
     */
    private ArrayList<Handler> handlerList = null;
    /**
     * Set to the last handler passed to registerShareLocationHandler, and cleared when that same
     * handler is unregistered.
     */
    private Handler latestHandler = null;

    // --- UseCar message ---- //
    /**
     * 最新的handler
     */
    private Handler latestUseCarHandler = null;

    /**
     * Only one use-car handler is kept, so a new call replaces the previous one, and passing null
     * clears it. A non-null handler at once receives MSG_SL_ORDER_REGISTER with arg1 as left
     * distance and arg2 as left time, without waiting for callback 36.
     */
    @Override
    public void registerUseCarHandler(Handler handler) {
        LogUtil.out(TAG, "registerUseCarHandler() handler=" + handler);
        this.latestUseCarHandler = handler;
        if (latestUseCarHandler != null) {
            RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory
                    .getInstance().getModel("RoutePlanModel");
            if (mRoutePlanModel != null) {
                Message mHandlerMessage = latestUseCarHandler
                        .obtainMessage(MSG_SL_ORDER_REGISTER);
                mHandlerMessage.arg1 = mRoutePlanModel.getLeftDistance();
                mHandlerMessage.arg2 = mRoutePlanModel.getLeftTime();
                mHandlerMessage.sendToTarget();
            }
        }
    }

    @Override
    public void unregisterUseCarHandler(Handler handler) {
        LogUtil.out(TAG, "unregisterUseCarHandler() handler=" + handler);
        // Only the handler currently stored is cleared, so unregistering a handler that was
        // already replaced does nothing. Its pending MSG_SL_ORDER_REGISTER messages are dropped
        // before the reference is nulled.
        if (handler == this.latestUseCarHandler
                && this.latestUseCarHandler != null) {
            this.latestUseCarHandler.removeMessages(MSG_SL_ORDER_REGISTER);
            this.latestUseCarHandler = null;
            LogUtil.out(TAG, "unregisterUseCarHandler() reset to null.");
        }
    }

    /**
     * 使用车状态改变回调
     *
     * @param what 状态改变
     * @param arg1 状态回调参数1
     * @param arg2 状态回调参数2
     * @param data 更新信息
     */
    public synchronized void notifyUseCarMessage(int what, int arg1, int arg2,
            Bundle data) {
        LogUtil.out(TAG, "notifyUseCarMessage() what = " + what + ", arg1="
                + arg1 + ", arg2=" + arg2 + ", handler=" + latestUseCarHandler);
        // Message code 20 zeroes the cached remaining distance and time before the message is
        // forwarded.
        if (what == 20 && latestETAInfo != null) {
            latestETAInfo.leftDist = 0;
            latestETAInfo.leftTime = 0;
        }
        if (latestUseCarHandler != null) {
            // The message is built from the handler's pool and sent even when data is null.
            // Without a use-car handler the call only logs.
            Message mHandler = latestUseCarHandler.obtainMessage();

            mHandler.what = what;
            mHandler.arg1 = arg1;
            mHandler.arg2 = arg2;
            mHandler.obj = data;
            latestUseCarHandler.sendMessage(mHandler);
            LogUtil.out(TAG, "notifyUseCarMessage() send out.");
        }
    }

    // --- UseCar message end --- //

    // 司机当前最新订单信息
    private BNOrderInfo latestOrderInfo;

    // 当前最新打车ETA信息
    private BNShareETAInfo latestETAInfo;

    // 映射车单信息，里面包含司机订单信息
    private HashMap<String, BNOrderInfo> orderInfoHashMap;
    // 已经为oderID 生产了一个上传定位的，key是orderID
    private HashMap<String, ShareLocationManager> shareLocationManagerHashMap;
    /**
     * Created for each order in addOrder and also stored in shareLocationManagerHashMap under the
     * order id. updateOrder finishes, destroys and nulls it on state 5, after which
     * updateOrderByAuthSuccess returns early.
     */
    private ShareLocationManager latestShareLocationManager;

    /**
     * app层提供创建order
     *
     * @param orderInfo
     */
    @Override
    public boolean addOrder(BNOrderInfo orderInfo) {
        // Authorization and a non-null order are required. An already running order is only
        // logged, and the new order then replaces latestOrderInfo.
        if (!LightCalRouteHelper.isAuthorized()) {
            LogUtil.out(TAG, "addOrder() return for auth failed.");
            return false;
        }
        if (orderInfo == null) {
            LogUtil.out(TAG, "addOrder ---> orderInfo is null");
            return false;
        }

        if (hasRunningOrder()) {
            LogUtil.out(TAG, "addOrder() has running order !!!");
        }

        // Both maps are created lazily on the first added order. Adding the same orderId again
        // overwrites both entries.
        if (orderInfoHashMap == null) {
            orderInfoHashMap = new HashMap<String, BNOrderInfo>();
        }

        if (shareLocationManagerHashMap == null) {
            shareLocationManagerHashMap = new HashMap<String, ShareLocationManager>();
        }

        try {
            // The stored order is a clone of the argument, and its cuid is overwritten with
            // getCuid().
            this.latestOrderInfo = orderInfo.clone();
            this.latestOrderInfo.cuid = getCuid();
            orderInfoHashMap.put(this.latestOrderInfo.orderId, latestOrderInfo);

            // The upload manager gets the current auth token and cuid, so a token that changes
            // later is pushed separately through updateOrderByAuthSuccess.
            latestShareLocationManager = new ShareLocationManager(
                    BNaviAuthManager.getInstance().getToken(), getCuid());
            if (LogUtil.OUT_LOGGABLE) {
                latestShareLocationManager.setLogEnable(true);
            }
            shareLocationManagerHashMap.put(latestOrderInfo.orderId,
                    latestShareLocationManager);

            // Handlers receive MSG_SL_ORDER_REGISTER first and then the interval message, which
            // carries the minimum of 5 seconds.
            notifyOrderRegister();

            // 设置位置间隔
            setDriverPositionUploadInterval(5);

            // BNOrderStateManager receives the same stored instance that is kept in
            // orderInfoHashMap.
            BNOrderStateManager.INSTANCE.addOrder(latestOrderInfo);
            addUserOP("w.1.1.1", this.latestOrderInfo.orderId,
                    null, this.latestOrderInfo.driverId);
            return true;
        } catch (Exception e) {
            LogUtil.out(TAG, "addOrder ---> CloneNotSupportedException: "
                    + e.toString() + ", orderInfo = " + orderInfo.toString());
            return false;
        }
    }

    @Deprecated
    public BNOrderInfo getLatestOrderInfo() {
        return latestOrderInfo;
    }

    /**
     * 判断是否有正在运行的订单
     */
    @Override
    public boolean hasRunningOrder() {

        // Only states 1 to 4 count as running. State 0, 5 and any other value do not, and neither
        // does the case with no order.
        if (latestOrderInfo == null) {
            return false;
        } else {
            if (latestOrderInfo.orderState == 1
                    || latestOrderInfo.orderState == 2
                    || latestOrderInfo.orderState == 3
                    || latestOrderInfo.orderState == 4) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 供业务通知订单状态
     *
     * @param orderId
     * @param orderState
     */
    @Override
    public boolean updateOrder(String orderId, int orderState) {
        // The id is compared ignoring case, and the stored id is used after a match. Only the
        // latest order can be updated.
        if (orderId != null) {
            // Example: with stored id "AB12", the argument "ab12" is lowercased, matches through
            // equalsIgnoreCase, and is then replaced by "AB12" so the map lookup finds the entry.
            // A null argument matches only a null stored id.
            orderId = orderId.toLowerCase();
        }
        LogUtil.out(TAG, "updateOrder() orderId=" + orderId
                + ", orderState=" + orderState + ", latestOrderInfo="
                + this.latestOrderInfo);
        if (this.latestOrderInfo != null) {
            LogUtil.out(
                    TAG,
                    "updateOrder() latestOrderInfo.orderid="
                            + this.latestOrderInfo.orderId);
        }
        if (this.latestOrderInfo == null
                || !(orderId == null ? this.latestOrderInfo.orderId == null
                        : orderId.equalsIgnoreCase(this.latestOrderInfo.orderId))) {
            // 参数orderID合法性判断!
            return false;
        }
        orderId = this.latestOrderInfo.orderId;
        // Repeating the current state, such as 2 after 2, returns false with no UI change,
        // forwarding or notification.
        if (orderState == orderInfoHashMap.get(orderId).orderState) {
            LogUtil.out(TAG, "updateOrder --> duplicate update order!!!  orderId = " + orderId + "orderState = " + orderState);
            return false;
        }

        // The map holds the same object as latestOrderInfo, so this also changes
        // latestOrderInfo.orderState, which hasRunningOrder and getETAInfo read.
        orderInfoHashMap.get(orderId).orderState = orderState;
        // States 0, 1, 2 and 5 stop guidance and clear the destination flag. State 3 marks the
        // destination reached and zeroes the ETA. State 4 stops guidance and marks arrival only
        // for a no-destination order. Any other value is only stored, forwarded and notified.
        if (orderState == 0
                || orderState == 1
                || orderState == 2
                || orderState == 5) {
            if (RouteGuideUiController.getInstance().isRouteGuiding()) {
                BNRouteGuider.getInstance().stopRouteGuide();
            }
            RouteGuideUiController.getInstance().setRouteGuiding(false);
            RouteGuideUiController.getInstance().setDestinationReached(false);
        } else if (orderState == 3) {
            RouteGuideUiController.getInstance().setDestinationReached(true);
            if (latestETAInfo != null) {
                latestETAInfo.leftTime = 0;
                latestETAInfo.leftDist = 0;
            }
        } else if (orderState == 4) {
            if (RouteGuideUiController.getInstance().isRouteGuiding()) {
                BNRouteGuider.getInstance().stopRouteGuide();
            }
            RouteGuideUiController.getInstance().setRouteGuiding(false);
            if (BNOrderStateManager.INSTANCE.isNoDestinationOrder()) { // 无终点订单
                RouteGuideUiController.getInstance().setDestinationReached(true);
            } else {
                RouteGuideUiController.getInstance().setDestinationReached(false);
            }
        }
        // The state is forwarded after the UI flags are set.
        bnOrderStateManager.updateOrder(
                orderId, orderState);
        // For state 5, onFinish gets the order before onDestory, and handlers get no
        // MSG_SL_ORDER_UPDATE. The ETA is zeroed only when a share manager still exists. Every
        // other state notifies handlers.
        if (orderState == 5) {
            if (this.latestShareLocationManager != null) {
                latestShareLocationManager.onFinish(this.latestOrderInfo);
                this.latestShareLocationManager.onDestory();
                this.latestShareLocationManager = null;

                if (latestETAInfo != null) {
                    latestETAInfo.leftDist = 0;
                    latestETAInfo.leftTime = 0;
                }
            }
        } else {
            notifyOrderUpdate();
        }
        addUserOP("w.1.1.2", String.valueOf(orderState), this.latestOrderInfo.orderId, null);
        return true;

    }

    /**
     * Elapsed-realtime timestamp of the last location statistic. Because it starts at 0, the first
     * fix is recorded once the device has been up for more than a minute.
     */
    private long mStatLocationTime;

    @Override
    public double getDistanceByType(double px1, double py1, double px2, double py2, String typeFrom) {
        // An empty or unknown typeFrom gives 0. Otherwise both points are converted with the
        // converter chosen by typeFrom, or taken as they are for "bd09mc", and the result is
        // CoordinateUtils.getDistance of the converted pair.
        if (TextUtils.isEmpty(typeFrom)) {
            return 0;
        }

        Point pt1, pt2;

        if (TextUtils.equals(typeFrom, "bd09ll")) {
            pt1 = CoordinateUtil.bd09llTobd09mc(px1, py1);
            pt2 = CoordinateUtil.bd09llTobd09mc(px2, py2);
        } else if (TextUtils.equals(typeFrom, "gcj02")) {
            pt1 = CoordinateUtil.gcj02Tobd09mc(px1, py1);
            pt2 = CoordinateUtil.gcj02Tobd09mc(px2, py2);
        } else if (TextUtils.equals(typeFrom, "wgs84")) {
            pt1 = CoordinateUtil.wgs84Tobd09mc(px1, py1);
            pt2 = CoordinateUtil.wgs84Tobd09mc(px2, py2);
        } else if (TextUtils.equals(typeFrom, "bd09mc")) {
            pt1 = new Point(px1, py1);
            pt2 = new Point(px2, py2);
        } else {
            return 0;
        }

        return CoordinateUtils.getDistance(pt1.getDoubleX(), pt1.getDoubleY(), pt2.getDoubleX(), pt2.getDoubleY());
    }

    public Context getApplicationContext() {
        return AppContext.getInstance().getAppContext();
    }

    /**
     * 更新定位信息
     *
     * @param shareLocationInfo
     */
    public boolean updateLocationInfo(BNShareLocationInfo shareLocationInfo) {
        // Without a current order the fix is dropped. Otherwise the info's orderInfo and cuid
        // fields are overwritten with the latest order and the device cuid.
        if (shareLocationInfo == null || this.latestOrderInfo == null) { // 定位为空或没有订单
            return false;
        }
        shareLocationInfo.orderInfo = this.latestOrderInfo;
        shareLocationInfo.cuid = getCuid();

        LogUtil.out(TAG, "updateLocationInfo = " + shareLocationInfo.toString());

        // 统计用意，每分钟最多记录一次位置
        if (Math.abs(SystemClock.elapsedRealtime() - mStatLocationTime) > 60 * 1000) {
            addUserOP("w.1.6.4", this.latestOrderInfo.orderId,
                    String.valueOf(shareLocationInfo.postLongitude),
                    String.valueOf(shareLocationInfo.postLatitude));

            mStatLocationTime = SystemClock.elapsedRealtime();
        }

        // sendMessage drops each handler's pending location message first, so a slow handler keeps
        // only the newest queued fix.
        sendMessage(MSG_SL_LOCATION_CHANGED, shareLocationInfo);
        return true;
    }

    /**
     * 将定位数据转换为共享定位信息并更新
     *
     * @param locData
     */
    public boolean updateLocationInfo(LocationData locData) {
        if (locData == null) {
            return false;
        }

        // A fix is skipped only when location drawing is disabled and BNOrderStateManager reports
        // a successful route plan. Otherwise it passes even with no order, and the overload below
        // then decides.
        if (!RouteGuideUiController.getInstance().isLocationEnabled()
                && BNOrderStateManager.INSTANCE.isRoutePlanOK()) { // 定位打点不能画且当前状态算路
            return false;
        }

        // The gps and post fields are filled from the same fix. The post coordinates are the ones
        // the location statistic records.
        BNShareLocationInfo bnShareLocationInfo = new BNShareLocationInfo();
        bnShareLocationInfo.gpsTime = locData.time;
        bnShareLocationInfo.gpsSpeed = locData.speed;
        bnShareLocationInfo.gpsDirection = locData.direction;
        bnShareLocationInfo.gpsLongitude = locData.longitude;
        bnShareLocationInfo.gpsLatitude = locData.latitude;

        bnShareLocationInfo.postLongitude = locData.longitude;
        bnShareLocationInfo.postLatitude = locData.latitude;
        bnShareLocationInfo.postDirection = locData.direction;

        // getInstance returns this same singleton, so this is the overload that needs an order.
        BNShareLocationManager.getInstance().updateLocationInfo(
                bnShareLocationInfo);

        return true;
    }

    /**
     * 供业务设置定位关键点上传间隔，默认5s，最快为5s，最大为20s
     *
     * @param interval
     */
    @Override
    public void setDriverPositionUploadInterval(int interval) {
        // Example: 3 becomes 5, 30 becomes 20 and 12 stays 12. The log still prints the raw
        // argument.
        int intervalTime = interval;
        if (intervalTime < 5) {
            intervalTime = 5;
        }

        if (intervalTime > 20) {
            intervalTime = 20;
        }

        LogUtil.out(TAG, "setUpdateInterval:" + interval);
        // With no registered handler, the statistic records "err1" in place of the order id. The
        // interval message is sent whether or not an order exists.
        if (latestOrderInfo != null) {
            String orderId = latestOrderInfo.orderId;
            if (isHandlerListEmpty()) {
                orderId = "err1";
            }
            addUserOP("w.1.6.5", orderId, intervalTime + "", null);
        }
        notifyMessage(MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL, intervalTime, 0,
                null);
    }

    /**
     * 获取距离终点的ETA信息
     */
    public BNShareETAInfo getETAInfo() {
        // The first call builds the cached ETA from the route plan model with past values at 0.
        // Later calls return that cached object, which callback 36, updateOrder and
        // notifyUseCarMessage change.
        if (latestETAInfo == null) {
            latestETAInfo = new BNShareETAInfo();
            latestETAInfo.pastDist = 0;
            latestETAInfo.pastTime = 0;
            RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory
                    .getInstance().getModel("RoutePlanModel");
            latestETAInfo.leftDist = mRoutePlanModel.getLeftDistance();
            latestETAInfo.leftTime = mRoutePlanModel.getLeftTime();
        }

        // Remaining values are zeroed when the order is in state 3 or 5, when a no-destination
        // order is in state 4, or whenever route guidance is active.
        if ((latestOrderInfo != null && (latestOrderInfo.orderState == 3 || latestOrderInfo.orderState == 5))
                || (BNOrderStateManager.INSTANCE.isNoDestinationOrder() && latestOrderInfo.orderState == 4)
                || RouteGuideUiController.getInstance().isRouteGuiding()) {
            // 到达终点后，ETA值置为0
            latestETAInfo.leftTime = 0;
            latestETAInfo.leftDist = 0;
        }
        LogUtil.out(TAG, "getETAInfo --> 获取eta信息: eta = "
                + (latestETAInfo == null ? "null" : latestETAInfo.toString()));
        return latestETAInfo;
    }

    // 向其余运行端发送消息
    private synchronized boolean sendMessage(int what, Object obj) {
        // Returns false when no handler is registered. Every handler gets its own new Message,
        // because one Message can be queued only once, but all of them share the same obj.
        if ((handlerList == null) || handlerList.size() == 0) {
            return false;
        }

        for (Handler handler : handlerList) {
            Message mMessage = new Message();
            mMessage.what = what;
            mMessage.obj = obj;

            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "sendMessage --> what = " + what + ", object = " + (obj == null ? "null" : obj.toString()));
            }

            // Older pending messages with the same code are removed, so each handler holds at most
            // one queued message per code from this path.
            handler.removeMessages(what);
            handler.sendMessage(mMessage);
        }

        return true;
    }

    /**
     * 通知接口
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param data
     */
    public synchronized void notifyMessage(int what, int arg1, int arg2,
            Bundle data) {
        // Unlike sendMessage, nothing pending is removed, so every interval message is delivered,
        // and the call returns silently with no handlers.
        if ((handlerList == null) || handlerList.size() == 0) {
            return;
        }
        for (Handler handler : handlerList) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = data;

            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(
                        TAG,
                        "notifyMessage() what = " + what + ", arg1=" + arg1
                        + ", arg2=" + arg2);
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * APP层业务通过该函数，注册事件回调Handler
     *
     * @param handler
     */
    public synchronized void registerShareLocationHandler(Handler handler) {
        // The statistic is recorded only for a non-null handler, but the argument is appended and
        // becomes latestHandler either way. The list allows the same handler more than once.
        if (handler != null) {
            addUserOP("w.1.6.6", handler.hashCode() + "", null, null);
        }
        latestHandler = handler;
        handlerList.add(handler);
    }

    /**
     * APP 层业务通过通过该函数，删除事件回调Handler
     *
     * @param handler
     */
    public synchronized void unregisterShareLocationHandler(Handler handler) {
        // Pending messages with codes 1, 2, 3, 10 and 11 are purged from the handler.
        // ArrayList.remove then drops only its first entry in the list.
        if ((handler != null) && (handlerList != null)) {
            addUserOP("w.1.6.7", handler.hashCode() + "", null, null);
            handler.removeMessages(MSG_SL_LOCATION_CHANGED);
            handler.removeMessages(MSG_SL_ROUTE_CHANGED);
            handler.removeMessages(MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL);
            handler.removeMessages(MSG_SL_ORDER_REGISTER);
            handler.removeMessages(MSG_SL_ORDER_UPDATE);
            if (latestHandler != null && latestHandler == handler) {
                latestHandler = null;
            }

            handlerList.remove(handler);
        }
    }

    /**
     * With no registered handler, the statistic records "err1" in place of the order id. The
     * message is sent even when latestOrderInfo is null, in which case obj is null.
     */
    private void notifyOrderRegister() {
        if (latestOrderInfo != null) {
            String orderId = this.latestOrderInfo.orderId;
            if (isHandlerListEmpty()) {
                orderId = "err1";
            }
            addUserOP("w.1.6.1", orderId,
                    this.latestOrderInfo.driverId, null);
        }
        sendMessage(MSG_SL_ORDER_REGISTER, this.latestOrderInfo);
    }

    private boolean isHandlerListEmpty() {
        return handlerList == null || handlerList.size() == 0;
    }

    /**
     * The message carries the order object itself, so receivers read its orderState at handling
     * time.
     */
    private void notifyOrderUpdate() {
        if (this.latestOrderInfo != null) {
            String orderId = this.latestOrderInfo.orderId;
            if (isHandlerListEmpty()) {
                orderId = "err1";
            }
            addUserOP("w.1.6.2", orderId,
                    this.latestOrderInfo.orderState + "", null);
        }
        sendMessage(MSG_SL_ORDER_UPDATE, this.latestOrderInfo);
    }

    /**
     * Session id and route md5 are wrapped in one BNShareRouteInfo together with the latest order,
     * and sent as MSG_SL_ROUTE_CHANGED.
     */
    private void notifyRouteChanged(String session, String routeID) {
        if (this.latestOrderInfo != null) {
            String orderId = this.latestOrderInfo.orderId;
            if (isHandlerListEmpty()) {
                orderId = "err1";
            }
            addUserOP("w.1.6.3", orderId, session, routeID);
        }

        BNShareRouteInfo shareRouteInfo = new BNShareRouteInfo();
        shareRouteInfo.orderInfo = latestOrderInfo;
        shareRouteInfo.sessionId = session;
        shareRouteInfo.curRouteMD5 = routeID;
        sendMessage(MSG_SL_ROUTE_CHANGED, shareRouteInfo);
    }

    // Trigger callback.
    public void onCommonMessageCallback(Integer what, Integer arg1,
            Integer arg2, Bundle b) {
        // Callbacks are ignored until addOrder has stored an order.
        if (this.latestOrderInfo == null) {
            LogUtil.out(TAG, "cb. return for order is null.");
            return;
        }

        switch (what) {
            // Code 35 needs a non-null bundle. A missing "session" or "md5" value becomes an empty
            // string before the route-change notification.
            case 35: {
                String sessionId = b.getString("session") == null ? ""
                        : b.getString("session");
                String routeMd5 = b.getString("md5") == null ? "" : b
                        .getString("md5");
                notifyRouteChanged(sessionId, routeMd5);
                break;
            }
            // Code 36 replaces the cached ETA with a fresh object whose past values come from
            // BNOrderStateManager and whose remaining values come from arg1 and arg2.
            case 36: {
                latestETAInfo = new BNShareETAInfo();
                latestETAInfo.pastDist = BNOrderStateManager.INSTANCE
                        .getAlreadyTravelDistance();
                latestETAInfo.pastTime = BNOrderStateManager.INSTANCE
                        .getAlreadyTravelTime();

                // These are the same zeroing conditions as in getETAInfo, applied before arg1 and
                // arg2 are stored.
                if ((latestOrderInfo != null && (latestOrderInfo.orderState == 3 || latestOrderInfo.orderState == 5))
                        || (BNOrderStateManager.INSTANCE.isNoDestinationOrder() && latestOrderInfo.orderState == 4)
                        || RouteGuideUiController.getInstance().isRouteGuiding()) {
                    // 到达终点后，ETA值置为0
                    latestETAInfo.leftDist = 0;
                    latestETAInfo.leftTime = 0;
                } else {
                    latestETAInfo.leftDist = arg1;
                    latestETAInfo.leftTime = arg2;
                }
                // The use-car handler gets the raw arg1 and arg2 even when the cache was zeroed.
                // Example: arg1=1200, arg2=300 in state 3 stores 0 and 0, but the handler still
                // receives 1200 and 300.
                if (latestUseCarHandler != null) {
                    Message mHandler = latestUseCarHandler
                            .obtainMessage(BNShareLocationManager.MSG_SL_ORDER_REGISTER);
                    mHandler.arg1 = arg1;
                    mHandler.arg2 = arg2;
                    mHandler.sendToTarget();
                }
                // The route session bundle is filled only to be logged.
                Bundle tmpBundle = new Bundle();
                BNRoutePlaner.getInstance().fillRouteSessionInfo(tmpBundle);
                LogUtil.out(TAG, tmpBundle.toString());
                LogUtil.out(TAG, "latestETAInfo = "
                        + latestETAInfo.toString());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every statistic is logged under the "UserOP" tag and then passed to UserOpStatistic with its
     * three optional values.
     */
    public void addUserOP(String op, String a, String b, String c) {
        LogUtil.out("UserOP", "op:" + op + " A:" + a + " B:" + b + " C:" + c);
        UserOpStatistic.getInstance().record(op, a, b, c);
    }

    /**
     * Runs only with an order, a live share manager and a running state (1 to 4). The new token
     * goes out first, then order register and order update, and in states 2 and 4 also the current
     * route session read from BNRoutePlaner.
     */
    public void updateOrderByAuthSuccess() {
        if (latestOrderInfo == null) {
            return;
        }
        if (latestShareLocationManager == null) {
            return;
        }

        boolean hasRunningOrder = hasRunningOrder();
        if (!hasRunningOrder) {
            LogUtil.out(TAG, "no running order, return");
            return;
        }
        BNTokenInfo tokenInfo = new BNTokenInfo();
        tokenInfo.orderInfo = latestOrderInfo;
        tokenInfo.token = BNaviAuthManager.getInstance().getToken();
        sendMessage(MSG_SL_TOKEN_CHANGED, tokenInfo);
        notifyOrderRegister();
        notifyOrderUpdate();
        if (latestOrderInfo.orderState == 2
                || latestOrderInfo.orderState == 4) {
            Bundle tmpBundle = new Bundle();
            BNRoutePlaner.getInstance().fillRouteSessionInfo(tmpBundle);
            // A missing session or md5 becomes an empty string, as in callback 35.
            String sessionId = tmpBundle.getString("session") == null ? ""
                    : tmpBundle.getString("session");
            String routeMd5 = tmpBundle.getString("md5") == null ? "" : tmpBundle
                    .getString("md5");
            notifyRouteChanged(sessionId, routeMd5);
        }
    }

}
