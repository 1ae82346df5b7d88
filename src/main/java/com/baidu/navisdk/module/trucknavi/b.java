package com.baidu.navisdk.module.trucknavi;

/**
 * Truck height helpers; heights are held in millimetres.
 */
public final class b {
    private b() {
    }

    /**
     * The height in metres with one decimal, as the panels show it.
     */
    public static float a(float heightMm) {
        return TruckUtil.mmToCm(heightMm);
    }

    /**
     * The height in whole decimetres, so two heights compare at the precision the panels show.
     */
    public static int b(float heightMm) {
        return Math.round(heightMm / 100f);
    }
}
