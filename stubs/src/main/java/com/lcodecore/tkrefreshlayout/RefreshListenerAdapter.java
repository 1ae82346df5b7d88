/*
 * Stand-in for the refresh listener of the TwinklingRefreshLayout library (not served): the
 * layout calls onRefresh when the list is pulled down at its top, onLoadMore when it is pulled
 * up at its end.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
