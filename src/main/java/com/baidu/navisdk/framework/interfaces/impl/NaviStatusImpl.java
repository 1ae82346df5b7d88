/*
 * Answers questions about the current navigation state for outside modules. Each method queries a
 * settings store, manager or model at call time, and no state is kept here.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.interfaces.NaviStatus;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;

/**
 * 导航的当前状态，提供给外部模块使用。
 */

public class NaviStatusImpl implements NaviStatus{


    @Override
    public boolean isJavaLogEnabled() {
        return BNSettingManager.isShowJavaLog();
    }

    @Override
    public boolean isModuleInitialized() {
        return 	InitManager.getInstance().isInitialized();
    }

    @Override
    public boolean isRoutePlanning() {
        // The route model is looked up by name. A missing model is treated as not planning, and
        // any nonzero state counts as planning, so state 0 gives false.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return routePlanModel != null && routePlanModel.getRoutePlanState() != 0;
    }

    @Override
    public int getVehicleType() {
        return VehicleManager.getInstance().getVehicleType();
    }



}
