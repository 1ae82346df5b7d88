/*
 * Keeps one shared recorder that starts and stops trajectory recording through
 * JNITrajectoryControl and decides whether a navigation result page should follow. startRecord
 * queues a task delayed by 200 ms that calls startRecordInner, which sets isStartRecord, starts
 * native recording and may register a location listener that passes each fix to recordPoint.
 * endRecord proceeds only after such a start: it unregisters that listener, ends native recording
 * with a uid taken from the route plan, stores the returned request id and runs the result-page
 * checks. The result-page decision is cached in shouldShowNaviResult, which later checks return
 * early on and resetShouldShowNaviResult clears.
 */
package com.baidu.navisdk.comapi.trajectory;

import android.os.Bundle;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.navisdk.comapi.geolocate.LocationListener2;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.MessageBean;
import com.baidu.navisdk.function.NavFunction;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.ModuleCenter;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideStatus;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideConstants;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.LocationCenter;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;
import com.baidu.navisdk.util.worker.DelayedTaskMessage;
import com.baidu.navisdk.util.worker.MainThreadTask;
import com.baidu.navisdk.util.worker.TaskExecutor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 轨迹管理类
 *
 */
public class BNTrajectoryManager {

    /**
     * Tag for most log calls here; some calls pass literal tags instead.
     */
    private static final String logTag = BNTrajectoryManager.class.getSimpleName();

    /**
     * 轨迹记录的开始标志
     */
    private boolean isStartRecord = false;
    /**
     * 是否需要记录轨迹
     */
    private boolean needRecordTrack = true;
    /**
     * rg轨迹记录请求Id
     */
    public int requestId = 0;

    /**
     * Holds the notInputStartEndGeo value from the most recent startRecordInner call.
     */
    private boolean notInputStartEndGeo = false;

    /**
     * 单例对象
     */
    private static BNTrajectoryManager instance = null;

    /**
     * Set from each checkEnterNaviResultPage result and cleared by endRecord when native ending
     * fails, or by resetShouldShowNaviResult. While true, shouldEnterNaviResultPage (outside
     * naviMode 2) and checkNaviResultPageByReason return true without recomputing.
     */
    private boolean shouldShowNaviResult = false;   //是否需要显示到达页面

    /**
     * 单例获取接口
     */
    public static BNTrajectoryManager getInstance(){
        // Creates the instance on the first call; later calls return the cached object.
        if(instance == null){
            synchronized(BNTrajectoryManager.class){
                instance = new BNTrajectoryManager();
            }
        }
        return instance;
    }

    /**
     * 私有化构造函数
     */
    private BNTrajectoryManager(){

    }


    /**
     * 是否需要记录轨迹
     */
    public boolean isNeedRecordTrack() {
        if(LogUtil.LOGGABLE){
            LogUtil.e("BNTrajectoryModel", "isNeedRecordTrack:"+needRecordTrack);
        }
        return needRecordTrack;
    }

    /**
     * 获取本次引擎表示轨迹的轨迹标识
     */
    public String getCurrentUuid(){
        // Returns null when recording is disabled, so callers such as updateEndName in endRecord
        // can receive null.
        if(!isNeedRecordTrack()) return null;
        return JNITrajectoryControl.sInstance.getCurrentUUID();
    }

    /***
     * 开始记录轨迹（延迟200ms提交任务执行）
     *
     * @param userId String 用户id
     * @param startPointName String 轨迹开始点
     * @param fromType int 轨迹录制请求类型
     * @param selfRegisterLocation boolean 是否自己注册定位监听接收轨迹点
     * @param notInputStartEndGeo boolean 为true时不注册定位监听
     */
    public int startRecord(final String userId, final String startPointName, final int fromType, final boolean selfRegisterLocation, final boolean notInputStartEndGeo) {
        if(LogUtil.LOGGABLE){
            LogUtil.e(logTag, "startRecord-->userId:"+userId+",startPointName:"+startPointName
                    +",fromType:" + fromType + ",selfRegisterLocation:" + selfRegisterLocation
                    + ",notInputStartEndGeo:" + notInputStartEndGeo);
        }
        // Returns 0 without queuing anything. A return of 1 below means only that the task was
        // queued, not that native recording started.
        if(!isNeedRecordTrack() || isMonkeyTest()) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "do not need record!!!");
            }
            return 0;
        }
        final Bundle data = new Bundle();
        if (userId != null)
            data.putString("userId", userId);
        if (startPointName != null)
            data.putString("startPointName", startPointName);
        data.putInt("fromType", fromType);
        data.putBoolean("selfRegisterLocation", selfRegisterLocation);
        data.putBoolean("notInputStartEndGeo", notInputStartEndGeo);
        // The task captures the final parameters; a null userId or startPointName becomes an empty
        // string before the native call.
        MainThreadTask<String, String> runRecorderTask = new MainThreadTask<String, String>("CarNavi-StartRecordTraj",null){
            @Override
            protected Object execute() {
                return runRecord();
            }
            protected String runRecord(){
                try {
                    startRecordInner(userId == null?"":userId, startPointName != null ? startPointName:"", fromType, selfRegisterLocation, notInputStartEndGeo);

                    // Message 1 is sent even if startRecordInner returned 0 early. It is skipped
                    // only when startRecordInner throws, because both calls share one try block.
                    MessageBean msg = new MessageBean(1);
                    MessageCenter.getInstance().sendMessage(msg);

                } catch (Throwable throwable) {
                    if(LogUtil.LOGGABLE){
                        LogUtil.e("BNWorkerCenter", "startRecord-->inner task exception:" + throwable);
                    }
                }

                return null;
            }

        };
        // DelayedTaskMessage(200, 0) gives the 200 ms delay described above, so isStartRecord
        // stays false until the task runs.
        TaskExecutor.getInstance().submitNormalTask(runRecorderTask, new DelayedTaskMessage(200, 0));


        return 1;
    }

    int startRecordInner(String userId, String startPointName, int fromType, boolean selfRegisterLocation, boolean notInputStartEndGeo){
        if(LogUtil.LOGGABLE){
            LogUtil.e(logTag, "startRecordInner-->userId:"+userId+",startPointName:"+startPointName
                    +",fromType:" + fromType + ",selfRegisterLocation:" + selfRegisterLocation
                    + ",notInputStartEndGeo:" + notInputStartEndGeo);
        }
        // Checked again because this runs after the delay and can also be called directly from
        // inside the package.
        if(!isNeedRecordTrack() || isMonkeyTest()) return 0;

        // Set before the native call, so endRecord will proceed even if native start returns an
        // error code.
        isStartRecord = true;
        if(LogUtil.LOGGABLE) {
            LogUtil.e("NavTrajectoryController", "startRecord --> userId: " + userId
                    + ", startPointName: " + startPointName + ", fromType: "
                    + fromType + ", selfRegisterLocation: "
                    + selfRegisterLocation + ", notInputStartEndGeo: "
                    + notInputStartEndGeo);
        }
        this.notInputStartEndGeo = notInputStartEndGeo;

        boolean isSwitchOn = BNMapProxy.isSwitchOn();

        // The native result is returned to the caller but does not decide whether the listener
        // below is registered.
        int ret = JNITrajectoryControl.sInstance.startRecord(userId, startPointName, fromType, isSwitchOn);

        if(LogUtil.LOGGABLE) {
            LogUtil.e(logTag, "startRecordInner: ret: " + ret);
        }

        if (selfRegisterLocation) {
            // The listener is created once and reused across starts. endRecord unregisters it and
            // sets it to null, so the next start builds a new one.
            if (navLocationListener == null) {
                navLocationListener = new LocationListener2() {
                    @Override
                    public void onLocationChange(LocationData locData) {
                        if(locData != null){
                            long time = locData.time;
                            // A fix whose time fails isValidTime is stamped with the current
                            // millisecond clock instead. For example, a time of 1000 has 4 digits
                            // and is replaced.
                            boolean checkRet = isValidTime(locData.time);
                            if(!checkRet){
                                time = System.currentTimeMillis();
                                if(LogUtil.LOGGABLE){
                                    LogUtil.e("BNTrajectoryModel", "navi onLocationChange,final valid time:"+time);
                                }
                            }
                            recordPoint(locData.longitude, locData.latitude, locData.speed,
                                    locData.direction, locData.accuracy, time,
                                    locData.locType);
                        }
                        if (com.baidu.navisdk.util.common.LogUtil.LOGGABLE) {
                            com.baidu.navisdk.util.common.LogUtil.e("BNTrajectoryModel", "navi onLocationChange: "
                                    + locData);
                        }
                    }

                    @Override
                    public void onWGS84LocationChange(LocationData gpsLocationData,
                                                      LocationData locData) {

                    }
                };

            }
            if(LogUtil.LOGGABLE) {
                LogUtil.e(logTag, "startRecordInner: --> notInputStartEndGeo: "
                        + notInputStartEndGeo);
            }
            // 采用自我注册方式
            if (!notInputStartEndGeo) {
                // When notInputStartEndGeo is true, the listener is built but not registered, so
                // points arrive only through outside calls to recordPoint.
                LocationCenter.getInstance().registerListener(navLocationListener);
            }
        }
        if(LogUtil.LOGGABLE) {
            LogUtil.e(logTag, "startRecordInner: ret --> " + ret);
        }

        return ret;
    }

    /**
     * 时间戳需为正数且至少13位（毫秒）
     */
    private static final boolean isValidTime(long time) {
        // Zero or negative times fail. A positive time passes only if its decimal form has at
        // least 13 digits, so a 10-digit seconds-style value fails. The catch block only logs,
        // then falls through to true.
        if (time <= 0) {
            return false;
        }
        try {
            String str = time + "";
            int l = str.length();
            if (l < 13) {
                return false;
            }
        } catch (Exception e) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "checkTime,e:" + e);
            }
        }
        return true;
    }

    /**
     * 结束轨迹记录
     */
    public int endRecord(String endPointName, boolean checkNaviResult, int endType) {
        if(LogUtil.LOGGABLE) {
            LogUtil.e("NavTrajectoryController", "endRecord: --> endPointName: "
                    + endPointName + " checkNaviResult:" + checkNaviResult +", endType: " + endType);
        }
        boolean isNeedRecordTrack = isNeedRecordTrack();
        boolean isMonkey = BNSettingManager.isMonkey();
        // Returns -100 when recording is disabled, in monkey mode, or when no start has run. A
        // second endRecord after a successful one also gets -100, because isStartRecord is cleared
        // next.
        if (!isNeedRecordTrack || isMonkey || !isStartRecord) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "endRecord: --> mIsStartRecord = "
                        + isStartRecord + ",isMonkey:" + isMonkey
                        + ",isNeedRecordTrack:" + isNeedRecordTrack);
            }
            return -100;
        }
        isStartRecord = false;

        // The listener is removed before the native end, so no further fixes are recorded into the
        // ending trajectory.
        if (navLocationListener != null) {
            LocationCenter.getInstance().unregisterListener(navLocationListener);
            navLocationListener = null;
        }

        final RoutePlanModel planModel = BNRoutePlaner.getInstance().getRoutePlanModel();
        RoutePlanNode endNode = planModel == null?null:planModel.getEndNode();
        String uid = "";
        // The uid comes from the route plan: type 20 gives "1", type 21 gives "2"; otherwise it is
        // the end node's non-empty mUID, or "" if there is none or planModel is null.
        if (BNRoutePlaner.getInstance().getRoutePlanType() == 20) {
            uid = "1";
        } else if (BNRoutePlaner.getInstance().getRoutePlanType() == 21) {
            uid = "2";
        } else if (endNode != null) {
            if (endNode.mUID != null && endNode.mUID.length() > 0) { // 设置uid
                uid = endNode.mUID;
            }
        }
        // -100 is also what endRecord returns when the native call throws.
        int ret = -100; //标示 jni 未调用产生的 errcode
        Bundle bundle = new Bundle();
        try {
            ret = JNITrajectoryControl.sInstance.endRecord(endPointName, uid, RouteGuideConstants.sNaviType, bundle);
        } catch (Throwable throwable) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "endRecord: Exception --> ");
            }
        }
        if(LogUtil.LOGGABLE){
            LogUtil.e(logTag, "endRecord: ret --> " + ret);
        }

        // The native end fills the bundle; requestId falls back to 0 when the key is absent, so a
        // stale id from an earlier run is never kept.
        if (bundle.containsKey("trajectory_requestid")) {
            requestId = bundle.getInt("trajectory_requestid");
        } else {
            requestId = 0;
        }

        try {
            // Any exception from the name update is swallowed, so the rest of the ending sequence
            // still runs.
            JNITrajectoryControl.sInstance.updateEndName(getCurrentUuid(), endPointName);
        } catch (Throwable e) {
        }

        // Records a statistic only for endType 1, 2 and 4 (value "1") and 3 (value "3"); other end
        // types record nothing.
        if (endType == 1 || endType == 2 || endType == 4) {
            UserOpStatistic.getInstance().recordEvent("8.2.2", "1", ret + "", null);
        } else if (endType == 3) {
            UserOpStatistic.getInstance().recordEvent("8.2.2", "3", ret + "", null);
        }

        boolean shouldDisplayNaviResultPageRet = false;    //是否展示到达页
        // Result-page checks run only when requested and naviMode is not 2. A native failure
        // clears the cached flag so a later check cannot reuse an earlier true.
        if (checkNaviResult) {
            if(!isAnalogNavi()) {
                if(ret != 0){
                    shouldDisplayNaviResultPageRet = false;
                    shouldShowNaviResult = false;
                    if(LogUtil.LOGGABLE){
                        LogUtil.e(logTag, "endRecord: --> \u8f68\u8ff9\u8bb0\u5f55\u5931\u8d25\uff0c\u4e0d\u8fdb\u5bfc\u822a\u7ed3\u675f\u9875");
                    }
                }else{
                    shouldDisplayNaviResultPageRet = checkEnterNaviResultPage(endType, "other_reason");  //判断是否可以展示导航结束页
                    if(LogUtil.LOGGABLE){
                        LogUtil.e(logTag, "endRecord: --> checkShouldDisplayNaviResultPageRet:"
                                + shouldDisplayNaviResultPageRet + "\uff0cNaviResultModel --> "
                                + NaviResultModel.getInstance().toString());
                    }
                }

            }
        }

        // Map reset needs a successful native end outside naviMode 2. endType 1 also skips
        // setShouldShowResult and onNaviEnd, while onNaviEndFinish and message 2 follow for every
        // call that got past the early return.
        if (!isAnalogNavi() && ret == 0) {
            BNMapProxy.resetMapState();
            if (endType != 1) {
                ModuleCenter.getInstance().setShouldShowResult(shouldDisplayNaviResultPageRet);
                ModuleCenter.getInstance().onNaviEnd();
            }
        }
        ModuleCenter.getInstance().onNaviEndFinish();

        MessageBean msg = new MessageBean(2);
        MessageCenter.getInstance().sendMessage(msg);

        return ret;
    }

    /**
     * 结束轨迹结束原因
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EndrecordType {
    }

    /**
     * Order of checks: naviMode 2 gives false even if the cache is true; a true cache gives true;
     * the reason "arrive_dest", case-insensitive, gives true; anything else falls to the distance
     * check. The cache is written only by checkEnterNaviResultPage.
     */
    public boolean shouldEnterNaviResultPage(String endRecordReason){
        boolean ret = false;
        if (RouteGuideStatus.naviMode == 2) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag,  "checkShouldEnterNaviResultPage ret = 0");
            }
            ret = false;
            return ret;
        }
        if (shouldShowNaviResult) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "checkShouldEnterNaviResultPage \u5df2\u7ecf\u6ee1\u8db3\u8fdb\u5165\u7ed3\u675f\u9875\u6761\u4ef6\uff0c\u65e0\u9700\u91cd\u590d\u8ba1\u7b97\uff01");
            }
            return true;
        }
        if ("arrive_dest".equalsIgnoreCase(endRecordReason)) {
            ret = true;
        } else if(isPastDistanceReached()) {
            ret = true;
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Compares the recorded trajectory length with the planned distance; a planned distance of 0
     * gives percentage 0. Above 10000 it returns true without storing a percentage. Otherwise the
     * percentage is stored and both limits must hold: 5000 over 20000 gives 0.25 and true, while
     * 150 over 1000 gives 0.15 but fails the 200 limit.
     */
    private boolean isPastDistanceReached(){
        boolean ret = false;
        String uid = JNITrajectoryControl.sInstance.getCurrentUUID();
        long curMilea = JNITrajectoryControl.sInstance.getTrajectoryLength(uid);
        int planedDist = NaviResultModel.getInstance().getPlannedDistance();
        double percentage = planedDist==0?0:(double)curMilea/(double)planedDist;

        if(LogUtil.LOGGABLE){
            LogUtil.e(logTag, "checkPastDistance,curMilea: " + curMilea + ", percentage: " + percentage);
        }
        if (curMilea > 10000) {
            ret = true;
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "checkPastDistance,true(\u8ddd\u79bb\u5927\u4e8e10KM)");
            }
        } else {
            NaviResultModel.getInstance().setPercentage((float) percentage);
            if (curMilea > 200 && percentage > 0.1) {
                ret = true;
                if(LogUtil.LOGGABLE){
                    LogUtil.e(logTag, "checkPastDistance,true(\u8ddd\u79bb\u5927\u4e8e200m \u4e14\u8d85\u8fc7\u5168\u7a0b\u768410%)");
                }
            }
        }
        return ret;
    }

    /**
     * 轨迹结束原因
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EndRecordReason {
    }

    /**
     * 检查是否需要进入导航结束页
     * RG使用
     */
    public boolean checkEnterNaviResultPage (@EndrecordType int endType, @EndRecordReason String endRecordReason) {
        boolean shouldDisplayNaviResultPage = false;
        // Only endType 4 uses the reason string; every other type goes to
        // checkNaviResultPageByReason, which does not test the reason's value. Either way the
        // result overwrites the cache, including a false.
        if (endType != 4) {
            shouldDisplayNaviResultPage = checkNaviResultPageByReason(endRecordReason);
        } else {
            shouldDisplayNaviResultPage = shouldEnterNaviResultPage(endRecordReason);
        }
        shouldShowNaviResult = shouldDisplayNaviResultPage;
        return shouldDisplayNaviResultPage;
    }

    /**
     * Unlike shouldEnterNaviResultPage, the cache is checked before naviMode, so a cached true is
     * returned even in naviMode 2. Next come the feature switch, naviMode 2, arrival (which also
     * fixes the percentage at 1.0), then distance.
     */
    private boolean checkNaviResultPageByReason(@EndRecordReason String endRecordReason) {
        boolean ret = false;
        if (shouldShowNaviResult) {
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag, "checkShouldEnterNaviResultPage \u5df2\u7ecf\u6ee1\u8db3\u8fdb\u5165\u7ed3\u675f\u9875\u6761\u4ef6\uff0c\u65e0\u9700\u91cd\u590d\u8ba1\u7b97\uff01");
            }
            return true;
        }
        // FUNC_ENTER_NAVI_RESULT_PAGE判断
        if (NavFunction.FUNC_ENTER_NAVI_RESULT_PAGE.isEnabled() == false) {
            ret = false;
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag,  "checkShouldEnterNaviResultPage FUNC_ENTER_NAVI_RESULT_PAGE");
            }
            return ret;
        }

        if (RouteGuideStatus.naviMode == 2) {
            ret = false;
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag,  "checkShouldEnterNaviResultPage ret = 0");
            }
            return ret;
        }

        if (NaviResultModel.getInstance().isArriveDest()) {
            ret = true;
            NaviResultModel.getInstance().setPercentage(1.0F);
            if(LogUtil.LOGGABLE){
                LogUtil.e(logTag,  "checkShouldEnterNaviResultPage ret = 1");
            }
            return ret;
        } else if (isPastDistanceReached()) {
            ret = true;
            return ret;
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * 记录轨迹点
     */
    public int recordPoint(double xLongtitude, double yLatitude, float speed, float radian, float accuracy,
                           long timestamp, int locType) {
        // Does not check isStartRecord, so points reach the native recorder whenever recording is
        // enabled, even outside a started recording.
        if (!isNeedRecordTrack()) {
            return 0;
        }
        return JNITrajectoryControl.sInstance.recording(xLongtitude, yLatitude, speed, radian, accuracy, timestamp,
                locType);
    }

    /**
     * 判断是否monkey测试
     */
    private boolean isMonkeyTest(){
        // endRecord reads BNSettingManager.isMonkey directly instead of calling this method, so it
        // skips this log line.
        boolean isMonkey = BNSettingManager.isMonkey();
        if(LogUtil.LOGGABLE){
            LogUtil.e("BNTrajectoryModel", "isMonkey:"+isMonkey);
        }
        return isMonkey;
    }

    /* 轨迹录制接收位置信息的监听 */
    private LocationListener2 navLocationListener = null;
    private LocationChangeListener locationChangeListener = null;

    /**
     * Treats naviMode 2 as analog navigation; shouldEnterNaviResultPage and
     * checkNaviResultPageByReason repeat the same test inline.
     */
    private boolean isAnalogNavi(){
        boolean isAnologNavi = RouteGuideStatus.naviMode == 2;
        if(LogUtil.LOGGABLE){
            LogUtil.e("BNTrajectoryModel", "isAnologNavi " + isAnologNavi);
        }
        return isAnologNavi;
    }

    /**
     * Clearing the cache makes the next result-page check recompute from arrival and distance
     * instead of returning early.
     */
    public void resetShouldShowNaviResult(){
        if(LogUtil.LOGGABLE){
            LogUtil.e("BNTrajectoryModel", "resetShouldShowNaviResult");
        }
        shouldShowNaviResult = false;
    }
}
