package com.baidu.navisdk.module.routeresultbase.logic.support.context;

import android.app.Activity;

import com.baidu.navisdk.framework.interfaces.ServiceProvider;

/**
 * What the page's panels reach through: the activity that shows the page and the services the
 * logic controller registered.
 */
public interface RouteResultContext extends ServiceProvider {
    /**
     * The activity showing the page; panels read their string resources through it.
     */
    Activity getActivity();
}
