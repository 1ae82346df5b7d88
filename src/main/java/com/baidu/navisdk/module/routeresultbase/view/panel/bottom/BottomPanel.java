package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.RouteResultTabView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.TabCallback;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultLoadingImageView;

import java.util.List;

/**
 * Bottom of the page: the routes' tabs, with the loading image shown until routes are there.
 */
public class BottomPanel<C extends RouteResultContext> implements TabCallback {
    private final RouteResultTabView tabView;
    private final RouteResultLoadingImageView loadingView;

    /**
     * @param context the page's context; the tabs and loading image need nothing of it
     */
    public BottomPanel(C context, ViewGroup root) {
        // Both views must be in root's layout, or later calls on them fail.
        tabView = root.findViewById(R.id.bnav_rr_tab_view);
        loadingView = root.findViewById(R.id.bnav_rr_loading);
        // Registered after both views are found, so an early onTabsUpdated already has
        // loadingView.
        tabView.setTabCallback(this);
    }

    /**
     * Shows one tab per route; with no route the loading image keeps turning.
     */
    public void showRoutes(List<Bundle> routes) {
        // The tab view reports the new count through onTabsUpdated, which shows or hides the
        // loading image.
        tabView.setRoutes(routes);
    }

    @Override
    public void onTabsUpdated(int count) {
        // Stops before hiding, so no animation keeps running on a gone view; with no tab it is
        // shown first, then started.
        if (count > 0) {
            loadingView.stopAnim();
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnim();
        }
    }

    /**
     * Back to the first route.
     */
    public void reset() {
        // Moves only the selection; the tabs themselves stay as they are.
        tabView.setCurrentIndex(0);
    }
}
