package com.baidu.navisdk.ui.routeguide.model;

/**
 * 诱导常量：轨迹记录类型与当前导航类型，结束轨迹时交给引擎。
 */
public class RouteGuideConstants {
    /** 轨迹记录类型：0 驾车导航 */
    public static int recordType = 0;
    /** 当前导航类型：0 普通导航 */
    public static int sNaviType = 0;
}
