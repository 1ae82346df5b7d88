package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }
}
