/*
 * Serves scene-guide data as a singleton: the route count, route-plan and framework readiness, the
 * seconds left to arrival and the session id are each read on demand from other SDK singletons.
 * Between registerMessage and unregisterMessage it also receives SpeedEvent messages. onEvent uses
 * them to move naviStartTime forward after a long stretch of low speed.
 */
package com.baidu.navisdk.ui.routeguide.asr.sceneaid.scene;

import com.baidu.navisdk.NaviSession;
import com.baidu.navisdk.asr.sceneguide.interfaces.SceneDataProvider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.FrameworkUtils;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.framework.message.bean.SpeedEvent;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;

/**
 * @Description: 场景化引导助手管理类
 */
public class SceneAidManager implements SceneDataProvider, MessageCenter.MessageEventListener {

    private static SceneAidManager instance;
    /**
     * Time in ms of the last speed event above 5.0. It starts at 0, so the first low-speed event
     * already passes the 15-minute test.
     */
    private long lastHighSpeedTime;
    private long naviStartTime;

    private SceneAidManager() {
    }

    /**
     * @Description 获取单例
     */
    public static SceneAidManager getInstance() {
        if (instance == null) {
            instance = new SceneAidManager();
        }
        return instance;
    }

    /**
     * @Description 注册消息监听
     */
    public void registerMessage() {
        MessageCenter.getInstance().register(this, SpeedEvent.class);
    }

    /**
     * @Description 取消注册消息监听
     */
    public void unregisterMessage() {
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(this);
    }

    /**
     * @Description 获取路线个数
     */
    public int getRoutePlanCount() {
        RoutePlanModel rpm = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return rpm.getRouteCount();
    }

    public void setNaviStartTime(long naviStartTime) {
        this.naviStartTime = naviStartTime;
    }


    @Override
    public void onEvent(Object event) {
        if (event instanceof SpeedEvent) {
            double speed = ((SpeedEvent) event).getSpeed();
            // While speed stays at or below 5.0, lastHighSpeedTime is not updated. Once 900000 ms
            // (15 * 60 * 1000) have passed, every further low-speed event moves naviStartTime to
            // the current time again.
            if (speed <= 5.0) {
                // 低速持续15分钟以上时重置开始时间
                if(System.currentTimeMillis() - lastHighSpeedTime >= 15 * 60 * 1000) {
                    naviStartTime = System.currentTimeMillis();
                }
            } else {
                lastHighSpeedTime = System.currentTimeMillis();
            }
        }
    }

    public boolean isRoutePlanReady() {
        return BNRoutePlaner.getInstance().isRoutePlanReady();
    }

    public boolean isFrameworkReady() {
        return FrameworkUtils.isReady();
    }

    /**
     * @Description 距离到达时间的剩余秒数
     */
    public int getRemainingSeconds() {
        // Arrival time and current time are both in ms, and the difference is truncated to whole
        // seconds. For example, 90500 ms left gives 90, and an arrival time already passed gives a
        // negative value.
        return (int) ((RouteGuideModel.getInstance().getArrivalTime() - System.currentTimeMillis()) / 1000);
    }

    /**
     * @Description 获取导航会话id
     */
    public String getNaviSessionId() {
        return NaviSession.getSessionId();
    }
}
