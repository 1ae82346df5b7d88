/*
 * Creates a RoutePreferPanel over the given view when it is first shown and serves as its
 * callback. Changing an item or the default preference hides the panel; only when the callback
 * reports a change does it update the route preference, set status 3, request a route
 * recalculation and record a statistic. Dismiss and cancel only hide.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.view.View;

import com.baidu.navisdk.module.routepreference.interfaces.IRoutePreferView;
import com.baidu.navisdk.module.routepreference.views.RoutePreferPanel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

/**
 * 路由偏好设置控制器
 */
public class RoutePreferPanelController implements View.OnClickListener, IRoutePreferView {
    /**
     * Null until the first showPanel and again after dispose; hidePanel keeps the instance, so
     * show/hide cycles reuse it.
     */
    private RoutePreferPanel preferPanel;
    private final View panelView;

    public RoutePreferPanelController(View panelView) {
        this.panelView = panelView;
    }

    /**
     * Shows the panel, made anew after a dispose.
     */
    public RoutePreferPanel showPanel() {
        if (preferPanel == null) {
            preferPanel = new RoutePreferPanel(panelView, this);
        }
        preferPanel.show();
        return preferPanel;
    }

    /**
     * 隐藏面板
     */
    private void hidePanel() {
        if (null != preferPanel) {
            preferPanel.hide();
        }
    }

    /**
     * Disposes and drops the panel; a second call does nothing because the field is already null.
     */
    public void dispose() {
        if (preferPanel != null) {
            preferPanel.dispose();
            preferPanel = null;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPreferItemClick(boolean isChange, int selectedPreferValue) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviRoutePreferPanelController", "LightNaviRoutePreferPanel onClickItemAction isChange: " + isChange + ",selectedPreferValue: " + selectedPreferValue);
        }
        // 隐藏面板
        hidePanel();
        if (isChange) {
            applyRoutePrefer();
        }
    }

    @Override
    public void onPanelDismiss() {
        hidePanel();
    }

    @Override
    public void onDefaultPreferChanged(boolean isChangeDefaultPrefer, int selectedDefaultPrefer) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviRoutePreferPanelController", "LightNaviRoutePreferPanel onClickChangeDefaultPrefer isChange: " + isChangeDefaultPrefer + ",selectedDefaultPrefer: " + selectedDefaultPrefer);
        }
        // 隐藏面板
        hidePanel();
        if (isChangeDefaultPrefer) {
            applyRoutePrefer();
        }
    }

    @Override
    public void onDefaultPreferSwitched(boolean isOpen) {
    }

    @Override
    public void onPanelCancel() {
        hidePanel();
    }

    /**
     * 应用路由偏好设置,发起重新算路
     */
    private void applyRoutePrefer() {
        // The preference is updated and status 3 is set before the recalculation is requested.
        LightNaviStateManager.getInstance().updateRoutePreference();
        LightNaviStateManager.getInstance().setStatus(3);
        LightNaviStateManager.getInstance().recalculateRoute();
        UserOpStatistic.getInstance().add(
                "4.r",
                "1",
                null, null);
    }
}
