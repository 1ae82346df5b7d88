package com.baidu.navisdk.module.routeresult.logic.driving;

/**
 * Driving mode control of the page, with its parameters read from the cloud config when made.
 */
public class DrivingModeModel {
    private final DrivingModeParams params = new DrivingModeParams();

    public DrivingModeModel() {
        // Loaded when the model is made.
        params.loadFromCloud();
    }

    public DrivingModeParams getParams() {
        return params;
    }
}
