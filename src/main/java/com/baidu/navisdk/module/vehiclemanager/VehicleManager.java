package com.baidu.navisdk.module.vehiclemanager;

/**
 * The kind of vehicle that routes are planned for.
 */
public class VehicleManager {

    /** A car, the default. */
    public static final int VEHICLE_CAR = 1;
    /** A truck, whose routes keep to its size and weight. */
    public static final int VEHICLE_TRUCK = 2;

    private static final VehicleManager INSTANCE = new VehicleManager();

    /**
     * Volatile, so a type set on one thread is seen at once by readers on other threads.
     */
    private volatile int vehicleType = VEHICLE_CAR;

    public static VehicleManager getInstance() {
        return INSTANCE;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }
}
