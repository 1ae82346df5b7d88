/*
 * Logic layer of the car route page that keeps a RouteResultLogicState as its model. The state is
 * also registered as a service under its own class, and it records whether routes are still
 * loading before the base class handles the results.
 */
package com.baidu.navisdk.module.routeresult.logic;

/**
 * 模块逻辑层
 */

public class RouteResultLogicController extends com.baidu.navisdk.module.routeresultbase.logic.RouteResultBaseLogicController<Object,RouteResultLogicState>{

    public RouteResultLogicController() {
        model = new RouteResultLogicState();
        putService(RouteResultLogicState.class, model);
    }

    /**
     * The page keeps loading while the engine has planned no route.
     */
    @Override
    protected void onRoutesLoaded(java.util.List<android.os.Bundle> routes) {
        // An empty list sets loading to true and any route turns it off; the flag is set before
        // the base handling runs.
        model.setRouteLoading(routes.isEmpty());
        super.onRoutesLoaded(routes);
    }

    public RouteResultLogicState getRouteResultState() {
        return model;
    }

    @Override
    public void setExitNotChangeMapMode(boolean exitNotChangeMapMode) {
        // Guards against a missing model, in which case the value is dropped.
        if (model != null) {
            model.setExitNotChangeMapMode(exitNotChangeMapMode);
        }
    }
}
