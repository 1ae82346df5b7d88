package com.baidu.navisdk.ui.routeguide.model;

/**
 * The running guidance's figures: when the car is expected to arrive.
 */
public class RouteGuideModel {

    private static final RouteGuideModel INSTANCE = new RouteGuideModel();

    /**
     * Stays 0 until the first setRemainTime.
     */
    private long arrivalTime;

    public static RouteGuideModel getInstance() {
        return INSTANCE;
    }

    /** The guidance's remaining time changed; the arrival time follows it. */
    public synchronized void setRemainTime(int seconds) {
        // 1000L keeps the product long; an int would overflow past 2,147,483 s. 90 s gives now +
        // 90,000 ms.
        arrivalTime = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Expected arrival, in epoch milliseconds. */
    public synchronized long getArrivalTime() {
        return arrivalTime;
    }
}
