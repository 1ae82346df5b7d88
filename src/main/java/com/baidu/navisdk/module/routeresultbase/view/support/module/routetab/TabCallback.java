package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

/**
 * Told when the multi-tab bar has built its tabs.
 */
public interface TabCallback {
    /**
     * @param count the number of route tabs now shown, 0 while there is no route
     */
    void onTabsUpdated(int count);
}
