package com.baidu.navisdk.module.lightnav.utils;

import com.baidu.navisdk.util.common.StringUtils;

/**
 * Distances as the light-navigation panels show them.
 */
public class LightNaviDistanceUtils {

    /** Under 1000 m in metres ("250米"), under 100 km with one decimal ("1.5公里"), else whole km. */
    public static String formatDistance(int meters) {
        StringBuffer out = new StringBuffer();
        StringUtils.formatDistance(meters, StringUtils.UnitType.ZH, out);
        // Drops a zero decimal, so "2.0公里" becomes "2公里". Other decimals such as "1.5公里" stay.
        return out.toString().replace(".0公里", "公里");
    }
}
