/*
 * Uploads the user's position for location sharing while sharing is open and the user is logged
 * in. updateLocation sends pushed positions when the configured interval has passed or, checked at
 * most every 2 s, when the user has moved farther than the configured distance. start also
 * schedules a Timer that sends the live location every configured period, and sends once at once;
 * stop cancels both. Each send first hands a locally built type-3003 message to the long-link
 * callback, then posts to "user/uploc/" and passes a matching server reply to that callback. The
 * timer path does not touch the timestamps or last location that updateLocation keeps.
 */
package com.baidu.navisdk.module.locationshare.impl;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.mapframework.api2.EComLongLinkStatus;
import com.baidu.mapframework.api2.LocData;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviView;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.network.HttpRequestManager;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.http.center.HttpCallback;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChangeManager {

    /**
     * The instance is created when this holder class is first loaded, which the JVM does once, on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        public static LocationChangeManager INSTANCE = new LocationChangeManager();
    }

    /**
     * Milliseconds of the last send made through updateLocation; zero, as set by start, makes the
     * next update send at once.
     */
    private long lastIntervalSendTime;
    private long lastDistanceSendTime;
    /**
     * Reference point for the distance check; updated only by sends from updateLocation.
     */
    private LocData lastLocation = new LocData();
    private Timer timer;
    private TimerTask timerTask;

    private LocationChangeManager() {}

    public static LocationChangeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void updateLocation(int lon, int lat) {
        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!BNMapProxy.isLogin()) {
            return;
        }

        LocData locDataClone = new LocData();
        locDataClone.longitude = lon;
        locDataClone.latitude = lat;
        // (0,0) is treated as no fix and replaced by the same fixed fallback coordinates that
        // getCurrentLocation2 uses.
        if (lon == 0 && lat == 0) {
            // 无效坐标时使用默认坐标
            locDataClone.longitude = 1.295816E7;
            locDataClone.latitude = 4.825947E6;
        }

        // Example: with uploadInterval 10, any update more than 10000 ms after the last send is
        // sent. Earlier updates are sent only if more than 2000 ms have passed and the distance
        // exceeds uploadDistance. Either send resets both timestamps.
        long curTimestamp = System.currentTimeMillis();
        long intervalTimeDiffInMillis = curTimestamp - lastIntervalSendTime;
        long distanceTimeDiffInMillis = curTimestamp - lastDistanceSendTime;

        // 判断是否发送
        if(intervalTimeDiffInMillis > CloudConfigManager.getInstance().locationShareConfig.uploadInterval*1000) {
            //如果达到定时上传时间阈值,那么即触发一次上传,这意味着会重置一次上传流程
            if(LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationChangeManager", "intervalTimeDiffInMillis =" +intervalTimeDiffInMillis+", sendCurLocation()");
            }
            sendCurLocation2(locDataClone);
            lastLocation = locDataClone;
            lastIntervalSendTime = curTimestamp;
            lastDistanceSendTime = curTimestamp;
        } else if(distanceTimeDiffInMillis > 2000) { // 固定时间间隔2s
            // Measured from the last point sent by this method, not from the last point received.
            double distance = CoordinateUtils.getDistance(locDataClone.longitude, locDataClone.latitude, lastLocation.longitude, lastLocation.latitude);
            //如果达到移动距离阈值,则也进行一次上传
            if(distance > CloudConfigManager.getInstance().locationShareConfig.uploadDistance) {
                if(LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "distanceTimeDiffInMillis =" +distanceTimeDiffInMillis+", distanceMoved ="+distance+", sendCurLocation()");
                }
                sendCurLocation2(locDataClone);
                lastLocation = locDataClone;
                lastIntervalSendTime = curTimestamp;
                lastDistanceSendTime = curTimestamp;
            }
        }
    }

    /**
     * A TimerTask cannot be scheduled again once used, so a new one replaces any old one. The
     * first run and each repeat come timerPeriod seconds apart; with no timer the task is created
     * but never scheduled.
     */
    private void startPeriodicSend() {
        if(this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Null makes the send read the live location at fire time; this runs on the
                // Timer's thread.
                sendCurLocation2(null);
            }
        };
        if(this.timer != null) {
            this.timer.schedule(timerTask, CloudConfigManager.getInstance().locationShareConfig.timerPeriod*1000, CloudConfigManager.getInstance().locationShareConfig.timerPeriod*1000);
        }
    }

    /**
     * Does nothing while the pro navigation view is showing, as well as when sharing is closed or
     * the user is logged out.
     */
    public void start() {
        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!BNMapProxy.isLogin()) {
            return;
        }

        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        if (proNaviView.isShowing()) {
            return;
        }

        if(this.timer == null) {
            this.timer = new Timer("BNLocationChangeManager");
        }
        // Clears both timestamps so the next updateLocation call sends without waiting.
        this.lastIntervalSendTime = 0;
        this.lastDistanceSendTime = 0;
        startPeriodicSend();
        sendCurLocation2(null);
    }

    /**
     * A cancelled Timer cannot be reused, so it is dropped and start creates a new one.
     */
    public void stop() {
        if(this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Called from the caller's thread and from the Timer thread. If sharing has closed or the user
     * has logged out, it calls stop so the timer ends itself.
     */
    private void sendCurLocation2(LocData locData) {
        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            stop();
            return;
        }

        if (!BNMapProxy.isLogin()) {
            stop();
            return;
        }

        LocData locDataClone = locData;
        if (locDataClone == null) {
            locDataClone = this.getCurrentLocation2();
        }

        final ComLongLinkDataCallback finalCallback = LocationShareManager.getInstance().getLongLinkListener();

        if (finalCallback != null) {
            // Builds
            // {"result":{"error":0,"type":3003},"locs":{"group_id":…,"list":[{"user_id","location","last_active_time"}]}}
            // so listeners see the caller's own position before the server answers.
            try {
                //同步给长链回调
                JSONObject topObj = new JSONObject();

                JSONObject resultObj = new JSONObject();
                resultObj.put("error", 0);
                resultObj.put("type", 3003);

                //locs数据
                JSONObject locsObj = new JSONObject();
                locsObj.put("group_id", GroupInfoManager.getInstance().getGroupId());

                //list的数据
                JSONArray arrayObj = new JSONArray();

                //user_id字段
                JSONObject memberObj = new JSONObject();
                memberObj.put("user_id", GroupInfoManager.getSignedUserId());
                //location字段（经纬度）
                String location = locDataClone.longitude + "," + locDataClone.latitude;
                memberObj.put("location", location);
                //last_active_time 字段
                memberObj.put("last_active_time", ""+System.currentTimeMillis()/1000);


                arrayObj.put(memberObj);

                locsObj.put("list", arrayObj);

                topObj.put("result", resultObj);
                topObj.put("locs", locsObj);
                
                finalCallback.onReceiveData(EComLongLinkStatus.OK, 0, topObj.toString().getBytes(), false);
            } catch (JSONException e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.printException("BNLocationChangeManager, sendCurLocation", e);
                }
            }
        }

        // The HTTP upload runs whether or not a long-link callback exists.
        HashMap<String, String> paramsMap = new HashMap<>();
        //type字段
        paramsMap.put("type", "1");
        //location
        String location = locDataClone.longitude + "," + locDataClone.latitude;
        paramsMap.put("location", location);
        //group_id字段
        paramsMap.put("group_id", GroupInfoManager.getInstance().getGroupId());
        //origin
        paramsMap.put("origin", "1");
        //mode
        paramsMap.put("mode", "2");

        if(LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationChangeManager", "sendCurLocation()");
        }
        HttpRequestManager.getInstance().performHttpRequest("user/uploc/", paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(int s, String responseString) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "onSuccess(), responseString=" + responseString);
                }
                try {
                    // The reply is forwarded only when result.error is 0 and result.type is 3003;
                    // missing keys default to -1, and a missing "result" object throws, which is
                    // logged.
                    JSONObject resultObj = new JSONObject(responseString).getJSONObject("result");
                    int error = resultObj.optInt("error", -1);
                    int type = resultObj.optInt("type", -1);
                    if(error == 0 && type == 3003 && finalCallback != null) {
                        //同步给长链回调
                        finalCallback.onReceiveData(EComLongLinkStatus.OK, 0, responseString.toString().getBytes(), false);
                    }
                } catch (JSONException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("BNLocationChangeManager, sendCurLocation", e);
                    }
                }
            }

            @Override
            public void onFailure(int errNum, String errMsg, Throwable t) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "onFailure(), responseString=" + errMsg);
                }

            }
        });
    }

    /**
     * Returns the fallback coordinates when the location API has no fix, otherwise the clone
     * rather than the API's own object.
     */
    public LocData getCurrentLocation2() {
        LocData locData = ComAPIManager.getComAPIManager().getLocationApi().getCurrentLocation();
        if(locData == null) {
            locData = new LocData();
            locData.longitude = 1.295816E7;
            locData.latitude = 4.825947E6;
            return locData;
        }

        LocData locDataClone = locData.clone();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationChangeManager", "getCurLocation(), locDataClone.longitude=" + locDataClone.longitude + ", locDataClone.latitude=" +locDataClone.latitude);
        }

        return locDataClone;
    }
}
