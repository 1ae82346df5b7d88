package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.module.yellowtips.YellowTipsModel;

/**
 * Route calculation business of the page, with the yellow tips its results bring.
 */
public class CalcRouteModel {
    /**
     * Set once in the constructor; the same instance for this model's whole life.
     */
    private final YellowTipsModel yellowTipsModel;

    public CalcRouteModel(YellowTipsModel yellowTipsModel) {
        this.yellowTipsModel = yellowTipsModel;
    }
}
