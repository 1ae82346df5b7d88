/*
 * Process-wide presenter for the truck route result page, built on the shared route result
 * presenter with 3 passed to its constructor and a fixed log tag.
 */
package com.baidu.navisdk.module.trucknavi;

import android.app.Activity;

import com.baidu.navisdk.module.routeresultbase.RouteResultBasePresenter;
import com.baidu.navisdk.module.trucknavi.logic.maplayer.TruckRouteMapLayer;
import com.baidu.navisdk.module.trucknavi.model.TruckRouteResultModel;

public class TruckRouteResultController extends RouteResultBasePresenter<com.baidu.navisdk.module.routeresultbase.view.AbstractRouteResultView, com.baidu.navisdk.module.routeresultbase.logic.RouteResultLogicController, TruckRouteResultModel> {

    private static TruckRouteResultController instance = null;

    private TruckRouteMapLayer mapLayer = null;

    /**
     * Exposes the activity field held by the base presenter.
     */
    public Activity getActivity() {
        return activity;
    }

    public static TruckRouteResultController getInstance() {
        // Creates the single instance lazily. The second null check inside the class lock stops
        // two threads that both passed the first check from each building one.
        if (instance == null) {
            synchronized (TruckRouteResultController.class) {
                if (instance == null) {
                    instance = new TruckRouteResultController();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a controller.
     */
    private TruckRouteResultController() {
        super(3);
    }

    @Override
    protected String createTag() {
        return "TruckRouteResultPageController";
    }

}
