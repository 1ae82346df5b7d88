package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;

import java.util.List;

/**
 * The type Route result tab view.
 */
public class RouteResultTabView extends LinearLayout {

    private AbsRRBottomBar bottomBar;
    private BNRRMultiTabsBar multiTabsBar;

    /**
     * Instantiates a new Route result tab view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RouteResultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Route result tab view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public RouteResultTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomBar = findViewById(R.id.bnav_rr_bottom_bar);
        multiTabsBar = findViewById(R.id.bnav_rr_multi_tabs_bar);
    }

    /**
     * Shows one tab per route.
     */
    public void setRoutes(List<Bundle> routes) {
        if (multiTabsBar != null) {
            multiTabsBar.setRoutes(routes);
        }
    }

    /**
     * 设置多Tab栏的高度
     *
     * @param height 高度
     */
    public void setMultiTabsBarHeight(int height) {
        // The bar must already have layout params. requestLayout makes the new height take effect.
        if (multiTabsBar != null) {
            multiTabsBar.getLayoutParams().height = height;
            multiTabsBar.requestLayout();
        }
    }

    /**
     * Sets bar btn click listener.
     *
     * @param clickListener the click listener
     */
    public void setBarBtnClickListener(AbsRRBottomBar.BottomBarClickListener clickListener) {
        // This setter and the two below do nothing while their child bar is null.
        if (bottomBar != null) {
            bottomBar.setBtnClickListener(clickListener);
        }
    }

    /**
     * Sets tab click listener.
     *
     * @param selectListener the select listener
     */
    public void setTabClickListener(BNRRMultiTabsBar.TabClickListener selectListener) {
        if (multiTabsBar != null) {
            multiTabsBar.setTabClickListener(selectListener);
        }
    }

    /**
     * Sets tab callback.
     *
     * @param callback the callback
     */
    public void setTabCallback(final TabCallback callback) {
        if (multiTabsBar != null) {
            multiTabsBar.setTabCallback(callback);
        }
    }

    /**
     * Sets current index.
     *
     * @param routeIndex the route index
     */
    public void setCurrentIndex(int routeIndex) {
        // While the tab bar is not visible, the index is dropped rather than stored, and the old
        // selection stays.
        if (multiTabsBar != null && multiTabsBar.getVisibility() == View.VISIBLE) {
            multiTabsBar.setCurrentIndex(routeIndex);
        }
    }
}
