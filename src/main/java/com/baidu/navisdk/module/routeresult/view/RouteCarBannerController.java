/*
 * Implements RouteResultContext by holding the activity and passing every service lookup to the
 * given provider, so the page's view reaches the logic controller's services through this object.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.app.Activity;

import com.baidu.navisdk.framework.interfaces.ServiceProvider;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;

/**
 * Context of the car page's view: the activity showing it and the logic controller's services.
 */
public class RouteCarBannerController implements RouteResultContext {
    private final Activity activity;
    private final ServiceProvider services;

    public RouteCarBannerController(Activity activity, ServiceProvider services) {
        this.activity = activity;
        this.services = services;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public <T> T getService(Class<T> serviceClazz) {
        // No lookup happens here: the provider's result, null included, is returned as is, and a
        // null provider fails at this call.
        return services.getService(serviceClazz);
    }
}
