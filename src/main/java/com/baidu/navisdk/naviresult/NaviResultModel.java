package com.baidu.navisdk.naviresult;

import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

/**
 * Result of the navigation that runs or ended last: planned distance, share of it covered and
 * whether the destination was reached.
 */
public class NaviResultModel {
    private static final NaviResultModel INSTANCE = new NaviResultModel();

    private float percentage;
    private boolean arriveDest;

    public static NaviResultModel getInstance() {
        return INSTANCE;
    }

    /** Metres of the current route plan, 0 without one. */
    public int getPlannedDistance() {
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return model == null ? 0 : model.getLeftDistance();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public boolean isArriveDest() {
        return arriveDest;
    }

    public void setArriveDest(boolean arriveDest) {
        this.arriveDest = arriveDest;
    }

    @Override
    public String toString() {
        return "NaviResultModel{planned=" + getPlannedDistance() + ", percentage=" + percentage
                + ", arriveDest=" + arriveDest + "}";
    }
}
