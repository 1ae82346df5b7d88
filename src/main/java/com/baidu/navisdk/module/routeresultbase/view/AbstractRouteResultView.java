package com.baidu.navisdk.module.routeresultbase.view;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.SceneSwitchBean;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresultbase.view.panel.center.CenterPanel;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * Base route result view. It listens for message events and tells the center panel about vehicle
 * changes.
 */
public abstract class AbstractRouteResultView<C extends RouteResultContext, M> implements MessageCenter.MessageEventListener {
    protected int vehicle;
    private String tag;
    protected BottomPanel<C> bottomPanel;
    protected CenterPanel<C> centerPanel;

    public AbstractRouteResultView() {
    }

    /**
     * Both panel calls do nothing while the panel is unset.
     */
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

            // The panel is notified only when the switched type differs from vehicle. vehicle
            // itself is not updated here.
            if (this.centerPanel != null && this.vehicle != bean.getType()) {
                this.centerPanel.onVehicleChanged();
            }
        }

    }
}
