/*
 * Coordinates screen-level components: a contract view that shows hint text, the bottom panel, the
 * side bar and the route preference controller. The state machine calls onStateChangedWithArg; for
 * state 1 the int argument selects how the screen is laid out again. That layout pass resets the
 * side bar, disposes the preference panel, hides this panel, shows the side bar when allowed and
 * refreshes the bottom panel. Every collaborator may be null and is then skipped.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.text.TextUtils;

import com.baidu.navisdk.module.lightnav.contract.ScreenPanelContract;
import com.baidu.navisdk.module.ugc.UgcHelper;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * 全局相关，组件控制器统一管理入口
 */
public class ScreenPanelController extends LightNaviBaseController {
    private BottomPanelController bottomPanel;
    private SideBarController sideBar;
    private RoutePreferPanelController preferController;
    private ScreenPanelContract.ScreenPanelView contractView;

    public ScreenPanelController(ScreenPanelContract.ScreenPanelView contractView, BottomPanelController bottomPanel,
                                 SideBarController sideBar, RoutePreferPanelController preferController) {
        this.contractView = contractView;
        this.bottomPanel = bottomPanel;
        this.sideBar = sideBar;
        this.preferController = preferController;
    }

    /**
     * 更新提示文字
     */
    public void setContent(String content) {
        // Null and empty text both become "", so the view never receives null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (null != contractView) {
            contractView.setContent(content);
        }
    }

    /**
     * Negative states are clamped to 0. State 1 skips both the side-bar reset and showing it; for
     * example state -3 becomes 0, and the side bar is reset (if enabled) and shown (unless UGC is
     * showing).
     */
    private void applyScreenState(int state) {
        if (state < 0) {
            state = 0;
        }
        if (null != sideBar && !sideBar.isDisabled()
                && 1 != state) {
            sideBar.resetState();
        }
        if (null != preferController) {
            // After dispose the next showPanel builds a new panel.
            preferController.dispose();
        }
        // 重置
        resetScreen();
        // 侧边栏
        if (null != sideBar && !UgcHelper.isUgcShowing()
                && 1 != state) {
            sideBar.showSideBar();
        }
        // 底部公共区域
        if (null != bottomPanel) {
            bottomPanel.refresh();
        }
    }

    /**
     * 隐藏面板
     */
    public void resetScreen() {
        // The state manager is notified even when there is no contract view.
        if (null != contractView) {
            contractView.hide();
        }
        LightNaviStateManager.getInstance().onScreenPanelReset();
    }

    /**
     * 显示面板
     */
    public void showScreen() {
        if (null != contractView) {
            contractView.show();
        }
    }

    public void setScreenVisible(boolean isShow) {
        if (null != contractView) {
            contractView.setVisible(isShow);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviScreenPanelController", "");
        }
    }

    @Override
    public void onStateChangedWithArg(int state, Object arg0) {
        // The base handling runs first, then onStateChanged, then the state-specific handling.
        super.onStateChangedWithArg(state, arg0);
        onStateChanged(state);
        switch (state) {
            case 1:
                // arg0 must be an Integer here: another type throws ClassCastException and null
                // throws NullPointerException on unboxing.
                applyScreenState((int) arg0);
                break;
        }
    }
}
