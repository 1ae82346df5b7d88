package com.baidu.navisdk.framework.message.bean;

/**
 * The car's current speed, in km/h.
 */
public class SpeedEvent {

    /**
     * Kilometers per hour, not the meters per second that RoutePlanModel.MEAN_SPEED uses.
     */
    private final double speed;

    public SpeedEvent(double speed) {
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }
}
