package com.baidu.navisdk.ui.routeguide;

/**
 * 诱导状态：naviMode 1 为真实导航，2 为模拟导航。
 */
public class RouteGuideStatus {
    public static int naviMode = 1;
}
