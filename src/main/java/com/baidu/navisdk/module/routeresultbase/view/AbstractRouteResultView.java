/*
 * Base for a route-result page view that owns a bottom panel and a center panel and reacts to
 * scene-switch messages. attach must run first: it records the vehicle, builds both panels over
 * the given root and registers this view for SceneSwitchBean messages. Each public update method
 * forwards to its panel and does nothing while that panel is null, which is the state before
 * attach and after release. When a scene switch arrives whose type differs from the stored
 * vehicle, the center panel is told that the vehicle changed.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.MessageCenterImpl;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.SceneSwitchBean;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresultbase.view.panel.center.CenterPanel;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.List;

public abstract class AbstractRouteResultView<C extends RouteResultContext, M> implements MessageCenter.MessageEventListener {
    /**
     * Vehicle type given to attach; onEvent compares incoming scene-switch types against it.
     */
    protected int vehicle;
    private String tag;
    protected BottomPanel<C> bottomPanel;
    protected CenterPanel<C> centerPanel;

    public AbstractRouteResultView() {
    }

    /**
     * Builds the panels over the page's root for the vehicle and listens for scene switches.
     */
    public void attach(C context, ViewGroup root, int vehicle) {
        this.vehicle = vehicle;
        // Log tag taken from the concrete subclass, so log lines name the actual view.
        this.tag = getClass().getSimpleName();
        this.bottomPanel = new BottomPanel<>(context, root);
        this.centerPanel = new CenterPanel<>(context, root);
        // Stays registered until release unregisters it.
        MessageCenter.getInstance().register(this, SceneSwitchBean.class);
    }

    public void showRoutes(List<Bundle> routes) {
        if (this.bottomPanel != null) {
            this.bottomPanel.showRoutes(routes);
        }
    }

    /**
     * Stops listening and drops the panels.
     */
    public void release() {
        ((MessageCenterImpl) MessageCenter.getInstance()).unregister(this);
        // With both panels null, later calls to showRoutes, resetBottomPanel and
        // updateCenterPanel, and incoming events, become no-ops.
        this.bottomPanel = null;
        this.centerPanel = null;
    }

    public void resetBottomPanel() {
        if (this.bottomPanel != null) {
            this.bottomPanel.reset();
        }

    }

    public void updateCenterPanel(ItemInfo entityInfo) {
        if (this.centerPanel != null) {
            this.centerPanel.update(entityInfo);
        }

    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof SceneSwitchBean) {
            SceneSwitchBean bean = (SceneSwitchBean)event;
            if (LogUtil.LOGGABLE) {
                LogUtil.e(this.tag, "onEvent BNRRSceneSwitchBean type:  " + bean.getType() + ", mVehicle: " + this.vehicle);
            }

            // A switch to the same type is ignored. For example, with vehicle 1, a bean of type 1
            // does nothing, while type 2 calls onVehicleChanged.
            if (this.centerPanel != null && this.vehicle != bean.getType()) {
                this.centerPanel.onVehicleChanged();
            }
        }

    }
}
