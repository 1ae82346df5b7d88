package com.baidu.navisdk.naviresult;

/**
 * Figures of the navigation that ends: the planned distance, the share of it driven and
 * whether the destination was reached; active while the result page is shown.
 */
public class NaviResultModel {

    /**
     * One shared instance. Every accessor locks on it, so each read sees the last value written by
     * any thread.
     */
    private static final NaviResultModel INSTANCE = new NaviResultModel();

    private int plannedDistance;
    private float percentage;
    private boolean arriveDest;
    private boolean active;

    public static NaviResultModel getInstance() {
        return INSTANCE;
    }

    /** Planned route length in meters, 0 when unknown. */
    public synchronized int getPlannedDistance() {
        return plannedDistance;
    }

    public synchronized void setPlannedDistance(int meters) {
        plannedDistance = meters;
    }

    public synchronized void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public synchronized boolean isArriveDest() {
        return arriveDest;
    }

    public synchronized void setArriveDest(boolean arrived) {
        arriveDest = arrived;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public synchronized String toString() {
        // All four fields are read under one lock, so the text shows them as they stood at a
        // single moment.
        return "NaviResultModel[plannedDistance=" + plannedDistance + ", percentage=" + percentage
                + ", arriveDest=" + arriveDest + ", active=" + active + "]";
    }
}
