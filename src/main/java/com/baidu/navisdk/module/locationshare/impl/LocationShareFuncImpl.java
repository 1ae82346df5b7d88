package com.baidu.navisdk.module.locationshare.impl;

import com.baidu.navisdk.framework.interfaces.locationshare.LocationShareFunc;

/**
 * The location-share page of the navigation screen, moving between its pages through a view
 * manager.
 */
public class LocationShareFuncImpl implements LocationShareFunc {

    private final LocationShareViewManager viewManager = new LocationShareViewManager();
    private boolean pageShowing;

    /** Opens the page, going from page {@code source} to {@code dest}. */
    public void openPage(String source, String dest) {
        // Marked showing before the switch. closePage switches first and clears the flag
        // afterwards, so the page counts as showing during either switch.
        pageShowing = true;
        viewManager.switchContentView(source, dest);
    }

    @Override
    public boolean isPageShowing() {
        return pageShowing;
    }

    @Override
    public void closePage(String source, String dest) {
        viewManager.switchContentView(source, dest);
        pageShowing = false;
    }
}
