package com.baidu.navisdk.ui.routeguide;

/**
 * 诱导状态：guideMode 0 未导航 1 真实导航 2 模拟导航
 */
public class RouteGuideState {
    public static int guideMode = 0;
}
