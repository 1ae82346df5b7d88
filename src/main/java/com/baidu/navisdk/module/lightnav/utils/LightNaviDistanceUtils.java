package com.baidu.navisdk.module.lightnav.utils;

import java.util.Locale;

/**
 * Distances as the light-navigation panels show them.
 */
public class LightNaviDistanceUtils {

    /** Under 1000 m in metres ("250米"), under 100 km with one decimal ("1.5公里"), else whole km. */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return Math.max(meters, 0) + "米";
        }
        if (meters < 100000) {
            String km = String.format(Locale.US, "%.1f", meters / 1000.0);
            if (km.endsWith(".0")) {
                km = km.substring(0, km.length() - 2);
            }
            return km + "公里";
        }
        return (meters / 1000) + "公里";
    }
}
