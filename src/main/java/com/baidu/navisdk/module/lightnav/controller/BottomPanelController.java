package com.baidu.navisdk.module.lightnav.controller;

import android.widget.TextView;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.lightnav.utils.LightNaviDistanceUtils;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.TimeFormatUtils;

/**
 * The bottom area of the light-navigation page: what is left of the route.
 */
public class BottomPanelController {
    private final TextView remainView;

    public BottomPanelController(TextView remainView) {
        this.remainView = remainView;
    }

    /** Shows the remaining distance and time of the planned route, or nothing without one. */
    public void refresh() {
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        // With no model or no route the view is cleared, so it never keeps showing an earlier
        // route's values.
        if (model == null || model.getRouteCount() == 0) {
            remainView.setText("");
            return;
        }
        // Distance and time are joined by one space, e.g. 1500 m gives "1.5公里" followed by the
        // formatted time.
        remainView.setText(LightNaviDistanceUtils.formatDistance(model.getLeftDistance()) + " "
                + TimeFormatUtils.formatTime(model.getLeftTime()));
    }
}
