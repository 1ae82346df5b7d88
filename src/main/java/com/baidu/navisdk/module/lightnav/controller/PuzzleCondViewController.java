/*
 * Chooses which bridge views fill the middle area of light navigation from a single int type.
 * updateMainAuxiliaryBridgeView first checks the request against the yaw, arc, invalid and nearby
 * states. An accepted type is stored; then all bridges are hidden and the combination for that
 * type is shown through the listener. Each view shown records its own user-operation statistic.
 */
package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrManager;
import com.baidu.navisdk.module.lightnav.listener.LightNaviListener;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

/**
 * 中间位置视图切换管理
 */
public class PuzzleCondViewController {
    private LightNaviListener listener;
    /**
     * Set true only for types 5, 6 and 10, which show two bridges at once.
     */
    private boolean bridgeViewShown;
    /**
     * 中间区域对应试图状态
     */
    private int currentType;

    /**
     * The listener may be null; each show and hide call then does nothing except log statistics.
     */
    public PuzzleCondViewController(LightNaviListener listener) {
        this.listener = listener;
    }

    /**
     * 切换中间视图
     *
     * @param type 视图类型
     */
    public void updateMainAuxiliaryBridgeView(int type) {
        // A rejected call leaves currentType and the visible views unchanged. Type 0 passes every
        // guard, so hiding always goes through, even while yawing, in arc state or in nearby state
        // 2.
        LogUtil.e("LightNaviPuzzleCondViewController", "updateMainAuxiliaryBridgeView type = " + type);

        // 是否正在偏航
        if (LightNaviStateManager.getInstance().isYawing() && type != 0) {
            LogUtil.e("LightNaviPuzzleCondViewController", "updateMainAuxiliaryBridgeView , isYawing- return!");
            return;
        }
        // 是否获取圆弧优路图
        if (type != 0
                && (LightNaviAsrManager.getInstance().isInArcState())) {
            LogUtil.e("LightNaviPuzzleCondViewController", "updateMainAuxiliaryBridgeView , arc- return!");
            return;
        }

        // 是否是无效状态
        if (type == -1) {
            LogUtil.e("LightNaviPuzzleCondViewController", "updateMainAuxiliaryBridgeView , invalid- return!");
            return;
        }
        // 附近搜状态下不更新
        if (NearbyStateHolder.getNearbyState() == 2
                && type != 0) {
            LogUtil.e("LightNaviPuzzleCondViewController", "updateMainAuxiliaryBridgeView , nearby state, return!");
            return;
        }
        // Stored only after all guards pass, so currentType always holds the last accepted type.
        currentType = type;

        // Every case hides first so bridges from the previous type do not remain. The types act as
        // sums: 1 arc, 2 yaw, 4 delay and 8 nearby, with 5 = delay+arc, 6 = delay+yaw and 10 =
        // nearby+yaw. Other values such as 3, 9 or 12 only hide.
        switch (type) {
            case 0:
                hideBridgeView();
                bridgeViewShown = false;
                break;
            case 1:
                hideBridgeView();
                showArcBridge();
                bridgeViewShown = false;
                break;
            case 2:
                hideBridgeView();
                showYawBridge();
                bridgeViewShown = false;
                break;
            case 4:
                hideBridgeView();
                showDelayBridge();
                bridgeViewShown = false;
                break;
            case 5:
                hideBridgeView();
                showDelayBridge();
                showArcBridge();
                bridgeViewShown = true;
                break;
            case 6:
                hideBridgeView();
                showDelayBridge();
                showYawBridge();
                bridgeViewShown = true;
                break;
            case 8:
                hideBridgeView();
                showNearbyBridge();
                bridgeViewShown = false;
                break;
            case 10:
                hideBridgeView();
                showNearbyBridge();
                showYawBridge();
                bridgeViewShown = true;
                break;
            default:
                hideBridgeView();
                bridgeViewShown = false;
                LogUtil.e("LightNaviPuzzleCondViewController", "peng enter default hide");
                break;
        }
    }

    /**
     * The statistic is recorded before the listener check, so it is counted even when there is no
     * listener to show the bridge.
     */
    private void showArcBridge() {
        UserOpStatistic.getInstance().add(
                "4.c.1",
                "1",
                null, null);
        if (null != listener) {
            listener.onShowArcBridge();
        }
    }

    private void showYawBridge() {
        UserOpStatistic.getInstance().add(
                "4.c.2",
                "1",
                null, null);
        if (null != listener) {
            listener.onShowYawBridge();
        }
    }

    private void showDelayBridge() {
        UserOpStatistic.getInstance().add(
                "4.c.3",
                "1",
                null, null);
        if (null != listener) {
            listener.onShowDelayBridge();
        }
    }

    private void showNearbyBridge() {
        UserOpStatistic.getInstance().add(
                "4.c.4",
                "1",
                null, null);
        if (null != listener) {
            listener.onShowNearbyBridge();
        }
    }

    public void hideBridgeView() {
        if (null != listener) {
            listener.onHideBridge();
        }
    }
}
