/*
 * Keeps the map's fps limit in step with the battery level and an engine-supplied table. start
 * loads the table once and registers a battery listener and a handler for engine message 4436.
 * Battery events and reload messages both run applyFps, which pushes a value to the map only when
 * it differs from the last one set. stop unregisters both, clears any limit on the map and resets
 * all state, so the next start fetches the table again.
 */
package com.baidu.navisdk.module.powersavemode;

import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.comapi.base.BaseMessageHandler;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenter.MessageEventListener;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.framework.message.bean.BatteryEvent;
import com.baidu.navisdk.jni.nativeif.JNINaviManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.loop.LooperMessageHandler;
import com.baidu.navisdk.vi.MessageDispatcher;

/**
 * 限帧控制类
 */
public class LimitFrameControl {
    private LimitFrameConfig frameConfig = null;
    /**
     * Last fps sent to the map, where 0 means no limit is set; this lets applyFps skip repeated
     * calls.
     */
    private int lastSetFps = 0;
    /**
     * Stays -1 until the first battery event, and getFpsForLevel returns 0 for a negative level.
     */
    private int batteryLevel = -1;
    private int lastSpeed = -1;
    private int naviType;

    public LimitFrameControl(int naviType) {
        this.naviType = naviType;
    }

    public void start() {
        startInner();
    }

    private void startInner() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LimitFrame", "startInner");
        }
        // 初始化参数项
        if (frameConfig == null) {
            frameConfig = new LimitFrameConfig();
            Bundle bundle = new Bundle();
            JNINaviManager.sInstance.getConfigParamFromEngine(2, bundle);
            frameConfig.loadConfig(bundle);
        }
        // 监听
        MessageCenter.getInstance().registerListener(batteryListener, BatteryEvent.class);
        MessageDispatcher.register(frameHandler);
    }

    public void stop() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LimitFrame", "stop");
        }
        ((MessageCenterImpl) MessageCenter.getInstance()).unregisterListener(batteryListener);
        MessageDispatcher.unregister(frameHandler);
        // The fps limit is cleared on the map before stopping; lastSetFps is reset afterwards so
        // the next start pushes its fps again.
        if (lastSetFps != 0 && BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setFpsLimit(0);
        }
        lastSetFps = 0;
        batteryLevel = -1;
        lastSpeed = -1;
        frameConfig = null;
    }

    private MessageEventListener batteryListener = new MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof BatteryEvent) {
                batteryLevel = ((BatteryEvent) event).level;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("LimitFrame", "mBatteryEvent level = " + batteryLevel);
                }
                applyFps(batteryLevel);
            }
        }
    };

    /**
     * Runs on its own looper and observes only message 4436.
     */
    private BaseMessageHandler frameHandler = new LooperMessageHandler("BNLimitFrameControl") {

        @Override
        public void careAbout() {
            observe(4436);
        }

        @Override
        public void onMessage(Message msg) {
            if(msg.what == 4436){
                // arg1 is a bit mask: bit 0x01 reloads the table and bit 0x02 sets the animation
                // switch. Both can arrive in one message, and the reload then runs first.
                int what = msg.arg1;
                if((what & 0x01) != 0){
                    reloadConfig(msg);
                }
                if((what & 0x02) != 0){
                    handleAnimationSwitch(msg);
                }
            }
        }
    };

    private void applyFps(int level) {
        if (frameConfig == null) {
            return;
        }
        int fps = frameConfig.getFpsForLevel(level);
        // 导航类型为2且速度低于3000时，帧率不低于16
        if (naviType == 2 && lastSpeed < 3000) {
            fps = Math.max(fps, 16);
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.e("LimitFrame", "fps = " + fps + ", mLastSetFps =" + lastSetFps);
        }

        // The value is recorded only after it has been pushed, so if the map controller is null,
        // the same fps is tried again on the next call.
        if (lastSetFps != fps && BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setFpsLimit(fps);
            lastSetFps = fps;
        }
    }

    private void reloadConfig(Message msg) {
        // Reloads only while started, then reapplies the last battery level so the new table takes
        // effect at once.
        if (frameConfig != null) {
            Bundle bundle = new Bundle();
            JNINaviManager.sInstance.getConfigParamFromEngine(2, bundle);
            frameConfig.loadConfig(bundle);
            applyFps(batteryLevel);
        }
    }

    private void handleAnimationSwitch(Message msg){
        // arg2 of 0 turns the global map animation off, and any other value turns it on.
        if(msg.arg2 == 0){
            BNMapController.getInstance().setAnimationGlobalSwitch(false);
        }else {
            BNMapController.getInstance().setAnimationGlobalSwitch(true);
        }
    }

}
