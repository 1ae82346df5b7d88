package com.baidu.navisdk.util.common;

/**
 * String helpers of the SDK.
 */
public class StringUtils {

    /** Units that a formatted distance is written in. */
    public enum UnitType {
        /** Chinese units: 米 / 公里. */
        ZH,
        /** Latin units: m / km. */
        EN
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Appends the distance in meters to {@code out}: below 1000 m in whole meters, otherwise in
     * kilometers with one decimal (whole kilometers from 100 km on).
     */
    public static void formatDistance(int meters, UnitType unit, StringBuffer out) {
        boolean zh = unit == UnitType.ZH;
        if (meters < 1000) {
            // Negative distances print as 0, so -5 gives "0m".
            out.append(Math.max(meters, 0)).append(zh ? "米" : "m");
        } else if (meters < 100000) {
            // Locale.US keeps '.' as the separator: 1234 gives "1.2km", and 99999 rounds to
            // "100.0km".
            out.append(String.format(java.util.Locale.US, "%.1f", meters / 1000.0)).append(zh ? "公里" : "km");
        } else {
            // Integer division truncates, so 123456 gives "123km".
            out.append(meters / 1000).append(zh ? "公里" : "km");
        }
    }
}
