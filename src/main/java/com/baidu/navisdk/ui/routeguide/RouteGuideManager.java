package com.baidu.navisdk.ui.routeguide;

public class RouteGuideManager {
    private static final RouteGuideManager INSTANCE = new RouteGuideManager();

    public static RouteGuideManager getInstance() {
        return INSTANCE;
    }
}
