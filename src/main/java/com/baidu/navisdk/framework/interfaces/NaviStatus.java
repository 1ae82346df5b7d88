package com.baidu.navisdk.framework.interfaces;

/**
 * The navigation's current state, for other modules.
 */
public interface NaviStatus {
    boolean isJavaLogEnabled();

    boolean isModuleInitialized();

    /**
     * True while a route plan is in progress.
     */
    boolean isRoutePlanning();

    int getVehicleType();
}
